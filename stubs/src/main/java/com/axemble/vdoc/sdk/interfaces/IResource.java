// Stand-in for VDoc host: IResource, a resource (document, storage row) holding field values.
package com.axemble.vdoc.sdk.interfaces;

import com.axemble.vdoc.sdk.exceptions.ModuleException;

public interface IResource {
	String getName();

	Object getValue(String name);

	void setValue(String name, Object value);

	void save(IContext context) throws ModuleException;
}
