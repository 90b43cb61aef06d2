// Stand-in for VDoc host: IFolder, a folder of a library.
package com.axemble.vdoc.sdk.interfaces;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.supports.ISecuritySupport;

import java.util.Collection;
import java.util.Date;

public interface IFolder extends ILibraryElement, ISecuritySupport {
	ILibrary getLibrary();

	IFolder getParentFolder();

	String getPath();

	Date getCreatedDate();

	Date getModifiedDate();

	boolean isInTrash();

	Collection<IFolder> getFolders(IContext context);

	void setName(String name);

	void save(IContext context) throws LibraryModuleException;

	void delete(IContext context) throws LibraryModuleException;
}
