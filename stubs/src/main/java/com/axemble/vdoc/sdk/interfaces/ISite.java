// Stand-in for VDoc host: ISite, an Easysite site with its libraries.
package com.axemble.vdoc.sdk.interfaces;

import java.util.Collection;

public interface ISite {
	String getName();

	Collection<ILibrary> getLibraries();

	ILibrary getLibrary();
}
