// Stand-in for VDoc host: IResourceDefinition, a definition (its properties) of documents, files or storage rows.
package com.axemble.vdoc.sdk.interfaces;

import java.util.Collection;

public interface IResourceDefinition {
	String getName();

	Collection<? extends IProperty> getProperties();

	IProperty getProperty(String name);
}
