// Stand-in for VDoc host: ILibraryModule, the File Center module: libraries, folders, files, categories, ACLs, subscriptions.
package com.axemble.vdoc.sdk.modules;

import com.axemble.vdoc.core.domain.LongStorageKey;
import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.ICategory;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.ILibraryElement;
import com.axemble.vdoc.sdk.interfaces.ILibrarySubscription;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.supports.ISecuritySupport;

import java.io.InputStream;
import java.nio.file.CopyOption;
import java.util.Collection;

public interface ILibraryModule extends IBaseLibraryModule, IModule {
	IContext getContext(IUser user);

	IContext getContextByLogin(String login) throws LibraryModuleException;

	IContext getLoggedOnUserContext();

	IContext getSysadminContext();

	Object getElementByProtocolURI(String protocolURI) throws LibraryModuleException;

	String getProtocolPath(ILibraryElement element) throws LibraryModuleException;

	ILibrary getLibrary(IContext context, IOrganization organization, String name) throws LibraryModuleException;

	ILibrary getLibrary(LongStorageKey id) throws LibraryModuleException;

	Collection<IResourceDefinition> getResourceDefinitions(IContext context, ILibrary library) throws LibraryModuleException;

	IFolder getFolderByPath(IContext context, ILibrary library, String path) throws LibraryModuleException;

	IFolder getFolder(IContext context, ILibrary library, String name) throws LibraryModuleException;

	IFolder getFolder(IContext context, IFolder folder, String name) throws LibraryModuleException;

	Collection<IFolder> getFolders(IContext context, ILibrary library) throws LibraryModuleException;

	Collection<IFolder> getFolders(IContext context, IFolder folder) throws LibraryModuleException;

	IFile getFile(String id) throws LibraryModuleException;

	IFile getFile(IContext context, ILibrary library, String name) throws LibraryModuleException;

	IFile getFile(IContext context, IFolder folder, String name) throws LibraryModuleException;

	Collection<IFile> getFiles(IContext context, ILibrary library) throws LibraryModuleException;

	Collection<IFile> getFiles(IContext context, IFolder folder) throws LibraryModuleException;

	Collection<IFile> getFiles(IContext context, ICategory category) throws LibraryModuleException;

	ICategory getCategory(IContext context, ILibrary library, String name) throws LibraryModuleException;

	ICategory getCategory(IContext context, ICategory category, String name) throws LibraryModuleException;

	Collection<ICategory> getCategories(IContext context, ICategory category, boolean recursive) throws LibraryModuleException;

	IFolder createFolder(IContext context, ILibrary library, String name) throws LibraryModuleException;

	IFolder createFolder(IContext context, IFolder folder, String name) throws LibraryModuleException;

	IFile createFile(IContext context, ILibrary library, String name, String description, byte[] content) throws LibraryModuleException;

	IFile createFile(IContext context, IFolder folder, String name, String description, byte[] content) throws LibraryModuleException;

	IFile createFile(IContext context, ILibrary library, String name, String description, InputStream content) throws LibraryModuleException;

	IFile createFile(IContext context, IFolder folder, String name, String description, InputStream content) throws LibraryModuleException;

	IFile copyTo(IContext context, IFile file, IFolder folder, CopyOption... options) throws LibraryModuleException;

	IFile copyTo(IContext context, IFile file, ILibrary library, CopyOption... options) throws LibraryModuleException;

	IFile copyTo(IContext context, IFile file, String name, IFolder folder, CopyOption... options) throws LibraryModuleException;

	IFile copyTo(IContext context, IFile file, String name, ILibrary library, CopyOption... options) throws LibraryModuleException;

	IFolder copyTo(IContext context, IFolder source, IFolder folder, CopyOption... options) throws LibraryModuleException;

	IFolder copyTo(IContext context, IFolder source, ILibrary library, CopyOption... options) throws LibraryModuleException;

	IFolder copyTo(IContext context, IFolder source, String name, IFolder folder, CopyOption... options) throws LibraryModuleException;

	IFolder copyTo(IContext context, IFolder source, String name, ILibrary library, CopyOption... options) throws LibraryModuleException;

	void moveTo(IContext context, IFile file, IFolder folder, boolean replaceExisting) throws LibraryModuleException;

	void moveTo(IContext context, IFile file, ILibrary library, boolean replaceExisting) throws LibraryModuleException;

	void moveTo(IContext context, IFolder source, IFolder folder) throws LibraryModuleException;

	void moveTo(IContext context, IFolder source, ILibrary library) throws LibraryModuleException;

	Collection<IAttachment> getAttachments(IFile file) throws LibraryModuleException;

	IAttachment getAttachment(IFile file, String name) throws LibraryModuleException;

	void addAttachment(IFile file, String name, InputStream content) throws LibraryModuleException;

	void checkOut(IContext context, IFile file) throws LibraryModuleException;

	void checkIn(IContext context, IFile file) throws LibraryModuleException;

	boolean isCheckedOut(IContext context, IFile file) throws LibraryModuleException;

	IUser checkedOutBy(IContext context, IFile file) throws LibraryModuleException;

	void fireDownloadHistoryEvent(IContext context, IFile file, String protocol) throws LibraryModuleException;

	ISecurityController getSecurityController(ISecuritySupport element) throws LibraryModuleException;

	Class<?> findNativeClass(Class<?> sdkClass);

	void subscribe(IContext context, ILibrary library, ILibraryElement element) throws LibraryModuleException;

	void unsubscribe(IContext context, ILibrary library, ILibraryElement element) throws LibraryModuleException;

	boolean existSubscriptionByLibraryElement(IContext context, ILibraryElement element) throws LibraryModuleException;

	Collection<ILibrarySubscription> getSubscriptions(IContext context, ILibrary library, boolean recursive) throws LibraryModuleException;

	void setSubscriptionRecursive(IContext context, ILibrary library, ILibraryElement element) throws LibraryModuleException;

	SubscriptionFrequency getSubscriptionFrequency(IContext context, ILibrary library) throws LibraryModuleException;

	void setSubscriptionFrequency(IContext context, ILibrary library, SubscriptionFrequency frequency) throws LibraryModuleException;
}
