// Stand-in for VDoc host: IFile, a document of a library (one attachment, a definition, a history).
package com.axemble.vdoc.sdk.interfaces;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.supports.ISecuritySupport;

import java.util.Date;

public interface IFile extends ILibraryElement, IResource, ISecuritySupport {
	ILibrary getLibrary();

	IFolder getParentFolder();

	Date getModifiedDate();

	Object getNativeObject();

	IResourceDefinition getDefinition();

	IResourceHistory getHistory();

	boolean isCheckedOut();

	void checkOut() throws LibraryModuleException;

	void undoCheckOut() throws LibraryModuleException;

	void setName(String name);

	@Override
	void save(IContext context) throws LibraryModuleException;

	void delete(IContext context) throws LibraryModuleException;
}
