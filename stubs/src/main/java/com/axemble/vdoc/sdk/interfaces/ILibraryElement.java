// Stand-in for VDoc host: ILibraryElement, a file, folder or category of a library.
package com.axemble.vdoc.sdk.interfaces;

import com.axemble.vdoc.core.domain.LongStorageKey;
import com.axemble.vdoc.sdk.supports.IProtocolSupport;

public interface ILibraryElement extends IProtocolSupport {
	LongStorageKey getId();

	String getName();
}
