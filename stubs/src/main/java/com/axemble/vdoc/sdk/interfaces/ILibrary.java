// Stand-in for VDoc host: ILibrary, a File Center library.
package com.axemble.vdoc.sdk.interfaces;

import com.axemble.vdoc.core.domain.LongStorageKey;
import com.axemble.vdoc.sdk.supports.IProtocolSupport;
import com.axemble.vdoc.sdk.supports.ISecuritySupport;

import java.util.Collection;

public interface ILibrary extends IProtocolSupport, ISecuritySupport {
	LongStorageKey getId();

	String getName();

	String getPath();

	IOrganization getOrganization();

	long getMaxFileSize();

	long getMaxSize();

	Collection<IFolder> getFolders(IContext context);

	Collection<ICategory> getCategories();
}
