// Stand-in for VDoc host: IRenderModel, the model a portal component fills for its view.
package com.axemble.vdoc.sdk.interfaces;

public interface IRenderModel {
	void setValue(String name, Object value);
}
