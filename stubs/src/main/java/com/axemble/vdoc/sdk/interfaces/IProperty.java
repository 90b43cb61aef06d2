// Stand-in for VDoc host: IProperty, a field of a resource definition.
package com.axemble.vdoc.sdk.interfaces;

public interface IProperty {
	String getName();

	String getLabel();

	int getType();

	int getElementType();

	IList getList();
}
