// Stand-in for VDoc host: IComponent, a portal component instance with its field values.
package com.axemble.vdoc.sdk.interfaces;

public interface IComponent {
	Object getValue(String name);

	IBlock getParentBlock();
}
