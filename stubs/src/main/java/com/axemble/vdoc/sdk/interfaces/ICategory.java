// Stand-in for VDoc host: ICategory, a category of a library (a tree; files are classified in it).
package com.axemble.vdoc.sdk.interfaces;

import java.util.Collection;

public interface ICategory extends ILibraryElement {
	ICategory getParentCategory();

	Collection<ICategory> getCategories();

	Object getNativeObject();
}
