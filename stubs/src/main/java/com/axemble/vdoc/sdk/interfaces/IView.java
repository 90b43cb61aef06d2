// Stand-in for VDoc host: IView, a view of a resource definition.
package com.axemble.vdoc.sdk.interfaces;

public interface IView {
	byte[] getXmlDefinition();
}
