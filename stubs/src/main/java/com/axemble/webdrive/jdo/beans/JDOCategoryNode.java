// Stand-in for VDoc host: JDOCategoryNode, the stored node behind a category: its library and path.
package com.axemble.webdrive.jdo.beans;

import com.axemble.vdoc.sdk.interfaces.ILibrary;

public class JDOCategoryNode {
	private final ILibrary dataStore;
	private final String path;

	public JDOCategoryNode(ILibrary dataStore, String path) {
		this.dataStore = dataStore;
		this.path = path;
	}

	/** The library holding the category. */
	public ILibrary getDataStore() {
		return dataStore;
	}

	/** /library/category/sub-category */
	public String getPath() {
		return path;
	}
}
