// Stand-in for VDoc host: the File Center module, doing the work on the in-memory libraries.
package standin.vdoc;

import com.axemble.commons.exceptions.ForbiddenCharsException;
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
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.supports.ISecuritySupport;
import com.axemble.webdrive.exceptions.FileExtensionException;
import com.axemble.webdrive.exceptions.FileSizeException;
import com.axemble.webdrive.exceptions.FullStorageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.CopyOption;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class LibraryModule extends Module implements ILibraryModule {
	private static final String FORBIDDEN_CHARS = "\\/:*?\"<>|";
	public static final String FULL_STORAGE = "wdr.error.fullStorage.dataStoreFull";
	public static final String OTHER_LIBRARY = "The destination library is different from the source library";

	/** A name with one of \ / : * ? " < > | is refused. */
	static void checkName(String name) {
		if (name == null || name.trim().isEmpty() || name.chars().anyMatch(c -> FORBIDDEN_CHARS.indexOf(c) >= 0)) {
			throw new ForbiddenCharsException("wdr.error.node.bad.chars");
		}
	}

	@Override
	public Context getContext(IUser user) {
		return new Context(user);
	}

	@Override
	public Context getContextByLogin(String login) throws LibraryModuleException {
		User user = Vdoc.user(login);
		if (user == null) {
			throw new LibraryModuleException("Unknown login " + login);
		}
		return new Context(user);
	}

	@Override
	public Object getElementByProtocolURI(String protocolURI) {
		Object element = Vdoc.byUri(protocolURI);
		return element instanceof Node ? element : null;
	}

	/** /organization/library/folders.../name */
	@Override
	public String getProtocolPath(ILibraryElement element) {
		Library library = libraryOf(element);
		String path = element instanceof Folder ? ((Folder) element).getPath()
				: element instanceof LibraryFile ? ((LibraryFile) element).parent.getPath() + "/" + element.getName()
				: ((com.axemble.webdrive.jdo.beans.JDOCategoryNode) ((Category) element).getNativeObject()).getPath();
		return "/" + library.organization.getName() + path;
	}

	@Override
	public Library getLibrary(IContext context, IOrganization organization, String name) {
		for (Library library : Vdoc.LIBRARIES) {
			if (library.getName().equals(name) && (organization == null || library.organization == organization)) {
				return library;
			}
		}
		return null;
	}

	@Override
	public Library getLibrary(LongStorageKey id) {
		Object library = Vdoc.byId(id.toLong());
		return library instanceof Library ? (Library) library : null;
	}

	@Override
	public Collection<IResourceDefinition> getResourceDefinitions(IContext context, ILibrary library) {
		return new ArrayList<>(((Library) library).definitions);
	}

	/** The folder at /library/a/b (or a/b), null if there is none. */
	@Override
	public Folder getFolderByPath(IContext context, ILibrary library, String path) {
		Folder folder = ((Library) library).root;
		List<String> names = new ArrayList<>(Arrays.asList(path.replaceAll("^/+", "").split("/")));
		if (path.startsWith("/") && !names.isEmpty() && names.get(0).equals(library.getName())) {
			names.remove(0);
		}
		for (String name : names) {
			if (!name.isEmpty()) {
				folder = child(folder.folders, name);
				if (folder == null) {
					return null;
				}
			}
		}
		return folder;
	}

	@Override
	public Folder getFolder(IContext context, ILibrary library, String name) {
		return child(((Library) library).root.folders, name);
	}

	@Override
	public Folder getFolder(IContext context, IFolder folder, String name) {
		return child(((Folder) folder).folders, name);
	}

	@Override
	public Collection<IFolder> getFolders(IContext context, ILibrary library) {
		return ((Library) library).root.getFolders(context);
	}

	@Override
	public Collection<IFolder> getFolders(IContext context, IFolder folder) {
		return folder.getFolders(context);
	}

	@Override
	public LibraryFile getFile(String id) {
		Object file = Vdoc.byUri(id);
		return file instanceof LibraryFile ? (LibraryFile) file : null;
	}

	@Override
	public LibraryFile getFile(IContext context, ILibrary library, String name) {
		return child(((Library) library).root.files, name);
	}

	@Override
	public LibraryFile getFile(IContext context, IFolder folder, String name) {
		return child(((Folder) folder).files, name);
	}

	@Override
	public Collection<IFile> getFiles(IContext context, ILibrary library) {
		return readable(context, ((Library) library).root.files);
	}

	@Override
	public Collection<IFile> getFiles(IContext context, IFolder folder) {
		return readable(context, ((Folder) folder).files);
	}

	@Override
	public Collection<IFile> getFiles(IContext context, ICategory category) {
		return readable(context, ((Category) category).files);
	}

	@Override
	public Category getCategory(IContext context, ILibrary library, String name) {
		return child(((Library) library).categories, name);
	}

	@Override
	public Category getCategory(IContext context, ICategory category, String name) {
		return child(((Category) category).children, name);
	}

	@Override
	public Collection<ICategory> getCategories(IContext context, ICategory category, boolean recursive) {
		Collection<ICategory> categories = new ArrayList<>();
		for (Category child : ((Category) category).children) {
			if (recursive) {
				child.collect(categories);
			} else {
				categories.add(child);
			}
		}
		return categories;
	}

	@Override
	public Folder createFolder(IContext context, ILibrary library, String name) {
		return createFolder(context, ((Library) library).root, name);
	}

	@Override
	public Folder createFolder(IContext context, IFolder folder, String name) {
		checkName(name);
		return ((Folder) folder).addFolder(name);
	}

	@Override
	public LibraryFile createFile(IContext context, ILibrary library, String name, String description, byte[] content) throws LibraryModuleException {
		return createFile(context, ((Library) library).root, name, description, content);
	}

	/** A new file with its attachment, after the checks VDoc makes: name, extension, file size, store size. */
	@Override
	public LibraryFile createFile(IContext context, IFolder folder, String name, String description, byte[] content) throws LibraryModuleException {
		Folder parent = (Folder) folder;
		Library library = parent.library;
		try {
			checkName(name);
			String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
			if (library.forbiddenExtensions.contains(extension)) {
				throw new FileExtensionException("wdr.error.fileExtension.extensionNotAllowed");
			}
			checkFileSize(library, content.length);
			checkStorage(library, content.length);
		} catch (RuntimeException e) {
			throw new LibraryModuleException(e.getMessage(), e);
		}
		LibraryFile file = new LibraryFile(parent, name, name, content);
		file.setValue("description", description);
		if (!library.definitions.isEmpty()) {
			file.definition = library.definitions.get(0);
		}
		parent.files.add(file);
		return file;
	}

	@Override
	public LibraryFile createFile(IContext context, ILibrary library, String name, String description, InputStream content) throws LibraryModuleException {
		return createFile(context, library, name, description, read(content));
	}

	@Override
	public LibraryFile createFile(IContext context, IFolder folder, String name, String description, InputStream content) throws LibraryModuleException {
		return createFile(context, folder, name, description, read(content));
	}

	@Override
	public IFile copyTo(IContext context, IFile file, IFolder folder, CopyOption... options) throws LibraryModuleException {
		return copyTo(context, file, file.getName(), folder, options);
	}

	@Override
	public IFile copyTo(IContext context, IFile file, ILibrary library, CopyOption... options) throws LibraryModuleException {
		return copyTo(context, file, file.getName(), ((Library) library).root, options);
	}

	@Override
	public IFile copyTo(IContext context, IFile file, String name, ILibrary library, CopyOption... options) throws LibraryModuleException {
		return copyTo(context, file, name, ((Library) library).root, options);
	}

	@Override
	public IFile copyTo(IContext context, IFile file, String name, IFolder folder, CopyOption... options) throws LibraryModuleException {
		LibraryFile source = (LibraryFile) file;
		Folder target = (Folder) folder;
		checkSameLibrary(source.library, target);
		checkStorage(target.library, source.attachment.content.length);
		makeRoom(target.files, name, options);
		return copyFile(source, name, target);
	}

	@Override
	public IFolder copyTo(IContext context, IFolder source, IFolder folder, CopyOption... options) throws LibraryModuleException {
		return copyTo(context, source, source.getName(), folder, options);
	}

	@Override
	public IFolder copyTo(IContext context, IFolder source, ILibrary library, CopyOption... options) throws LibraryModuleException {
		return copyTo(context, source, source.getName(), ((Library) library).root, options);
	}

	@Override
	public IFolder copyTo(IContext context, IFolder source, String name, ILibrary library, CopyOption... options) throws LibraryModuleException {
		return copyTo(context, source, name, ((Library) library).root, options);
	}

	@Override
	public IFolder copyTo(IContext context, IFolder source, String name, IFolder folder, CopyOption... options) throws LibraryModuleException {
		Folder from = (Folder) source;
		Folder target = (Folder) folder;
		checkSameLibrary(from.library, target);
		if (isWithin(target, from)) {
			throw new LibraryModuleException(Vdoc.string("wdr.error.node.inside.itself", null));
		}
		checkStorage(target.library, from.usedSize());
		makeRoom(target.folders, name, options);
		return copyFolder(from, name, target);
	}

	@Override
	public void moveTo(IContext context, IFile file, IFolder folder, boolean replaceExisting) throws LibraryModuleException {
		LibraryFile moved = (LibraryFile) file;
		Folder target = (Folder) folder;
		checkSameLibrary(moved.library, target);
		if (target == moved.parent) {
			return;
		}
		makeRoom(target.files, moved.getName(), replaceExisting ? new CopyOption[] { StandardCopyOption.REPLACE_EXISTING } : new CopyOption[0]);
		moved.parent.files.remove(moved);
		moved.parent = target;
		target.files.add(moved);
		moved.touch();
	}

	@Override
	public void moveTo(IContext context, IFile file, ILibrary library, boolean replaceExisting) throws LibraryModuleException {
		moveTo(context, file, ((Library) library).root, replaceExisting);
	}

	@Override
	public void moveTo(IContext context, IFolder source, IFolder folder) throws LibraryModuleException {
		Folder moved = (Folder) source;
		Folder target = (Folder) folder;
		checkSameLibrary(moved.library, target);
		if (isWithin(target, moved)) {
			throw new LibraryModuleException(Vdoc.string("wdr.error.node.inside.itself", null));
		}
		if (target == moved.parent) {
			return;
		}
		makeRoom(target.folders, moved.getName(), new CopyOption[0]);
		moved.parent.folders.remove(moved);
		moved.parent = target;
		target.folders.add(moved);
		moved.touch();
	}

	@Override
	public void moveTo(IContext context, IFolder source, ILibrary library) throws LibraryModuleException {
		moveTo(context, source, ((Library) library).root);
	}

	@Override
	public Collection<IAttachment> getAttachments(IFile file) {
		return Collections.singletonList(((LibraryFile) file).attachment);
	}

	@Override
	public IAttachment getAttachment(IFile file, String name) {
		// The name is ignored and the one attachment always comes back, where VDoc picks the
		// attachment by name.
		return ((LibraryFile) file).attachment;
	}

	/** New content for the file (under the given file name), after the file size check VDoc makes. */
	@Override
	public void addAttachment(IFile file, String name, InputStream content) throws LibraryModuleException {
		byte[] bytes = read(content);
		try {
			checkFileSize(((LibraryFile) file).library, bytes.length);
		} catch (FileSizeException e) {
			throw new LibraryModuleException(e.getMessage(), e);
		}
		((LibraryFile) file).setContent(name, bytes);
	}

	@Override
	public void checkOut(IContext context, IFile file) {
		((LibraryFile) file).checkedOutBy = (User) context.getUser();
	}

	@Override
	public void checkIn(IContext context, IFile file) {
		((LibraryFile) file).checkedOutBy = null;
	}

	@Override
	public boolean isCheckedOut(IContext context, IFile file) {
		return file.isCheckedOut();
	}

	@Override
	public User checkedOutBy(IContext context, IFile file) {
		return ((LibraryFile) file).checkedOutBy;
	}

	/** Kept in the library's download history: login, file id, protocol. */
	@Override
	public void fireDownloadHistoryEvent(IContext context, IFile file, String protocol) {
		((LibraryFile) file).library.downloads.add(context.getUser().getLogin() + " " + file.getId() + " " + protocol);
	}

	/** Checks a right name, or {native class, right name}, against the element's ACL. */
	@Override
	public ISecurityController getSecurityController(ISecuritySupport element) {
		Node node = (Node) element;
		return (user, permission) -> permission instanceof Object[]
				? node.can((User) user, (String) ((Object[]) permission)[1], (Class<?>) ((Object[]) permission)[0])
				: node.can((User) user, String.valueOf(permission), null);
	}

	/** The stand-in's own class behind an SDK interface or object class. */
	@Override
	public Class<?> findNativeClass(Class<?> sdkClass) {
		if (IFolder.class.isAssignableFrom(sdkClass)) {
			return Folder.class;
		}
		if (IFile.class.isAssignableFrom(sdkClass)) {
			return LibraryFile.class;
		}
		if (ILibrary.class.isAssignableFrom(sdkClass)) {
			return Library.class;
		}
		return sdkClass;
	}

	@Override
	public void subscribe(IContext context, ILibrary library, ILibraryElement element) {
		if (subscription(context, library, element) == null) {
			((Library) library).subscriptions.add(new Subscription((User) context.getUser(), element));
		}
	}

	@Override
	public void unsubscribe(IContext context, ILibrary library, ILibraryElement element) {
		((Library) library).subscriptions.remove(subscription(context, library, element));
	}

	@Override
	public boolean existSubscriptionByLibraryElement(IContext context, ILibraryElement element) {
		return subscription(context, libraryOf(element), element) != null;
	}

	@Override
	public Collection<ILibrarySubscription> getSubscriptions(IContext context, ILibrary library, boolean recursive) {
		Collection<ILibrarySubscription> subscriptions = new ArrayList<>();
		for (Subscription subscription : ((Library) library).subscriptions) {
			if (subscription.user == context.getUser()) {
				subscriptions.add(subscription);
			}
		}
		return subscriptions;
	}

	/** Switches the subscription between recursive and not (not yet set counts as recursive). */
	@Override
	public void setSubscriptionRecursive(IContext context, ILibrary library, ILibraryElement element) {
		Subscription subscription = subscription(context, library, element);
		if (subscription != null) {
			subscription.recursive = subscription.recursive != null && !subscription.recursive;
		}
	}

	@Override
	public SubscriptionFrequency getSubscriptionFrequency(IContext context, ILibrary library) {
		return ((Library) library).frequencies.get((User) context.getUser());
	}

	@Override
	public void setSubscriptionFrequency(IContext context, ILibrary library, SubscriptionFrequency frequency) {
		((Library) library).frequencies.put((User) context.getUser(), frequency);
	}

	private static Subscription subscription(IContext context, ILibrary library, ILibraryElement element) {
		for (Subscription subscription : ((Library) library).subscriptions) {
			if (subscription.user == context.getUser() && subscription.element == element) {
				return subscription;
			}
		}
		return null;
	}

	static Library libraryOf(Object element) {
		return element instanceof Folder ? ((Folder) element).library
				: element instanceof LibraryFile ? ((LibraryFile) element).library
				: element instanceof Category ? ((Category) element).library : (Library) element;
	}

	private static <T extends Node> T child(Collection<T> nodes, String name) {
		for (T node : nodes) {
			boolean trashed = node instanceof Folder ? ((Folder) node).inTrash : node instanceof LibraryFile && ((LibraryFile) node).inTrash;
			if (!trashed && node.getName().equals(name)) {
				return node;
			}
		}
		return null;
	}

	private static Collection<IFile> readable(IContext context, Collection<LibraryFile> files) {
		Collection<IFile> readable = new ArrayList<>();
		for (LibraryFile file : files) {
			if (file.isVisible() && file.can((User) context.getUser(), "read", null)) {
				readable.add(file);
			}
		}
		return readable;
	}

	private static byte[] read(InputStream content) throws LibraryModuleException {
		try {
			return content.readAllBytes();
		} catch (IOException e) {
			throw new LibraryModuleException(e.getMessage(), e);
		}
	}

	private static void checkFileSize(Library library, long size) {
		if (library.maxFileSize != -1 && size > library.maxFileSize) {
			throw new FileSizeException("wdr.error.fileSize.fileTooLarge");
		}
	}

	private static void checkStorage(Library library, long added) {
		if (library.usedSize() + added > library.maxSize) {
			throw new FullStorageException(FULL_STORAGE);
		}
	}

	private static void checkSameLibrary(Library library, Folder target) throws LibraryModuleException {
		if (target.library != library) {
			throw new LibraryModuleException(OTHER_LIBRARY);
		}
	}

	private static boolean isWithin(Folder folder, Folder ancestor) {
		for (Folder current = folder; current != null; current = current.parent) {
			if (current == ancestor) {
				return true;
			}
		}
		return false;
	}

	/** An element of that name is purged with REPLACE_EXISTING, refused without. */
	private static void makeRoom(Collection<? extends Node> siblings, String name, CopyOption[] options) throws LibraryModuleException {
		Node existing = child(siblings, name);
		if (existing != null) {
			if (!Arrays.asList(options).contains(StandardCopyOption.REPLACE_EXISTING)) {
				throw new LibraryModuleException(Vdoc.string("wdr.error.node.already.exists", null, name));
			}
			siblings.remove(existing);
			Vdoc.unregister(existing.id);
		}
	}

	private static LibraryFile copyFile(LibraryFile source, String name, Folder target) {
		LibraryFile copy = new LibraryFile(target, name, name, source.attachment.content);
		copy.definition = source.definition;
		copy.values.putAll(source.values);
		target.files.add(copy);
		return copy;
	}

	private static Folder copyFolder(Folder source, String name, Folder target) {
		Folder copy = target.addFolder(name);
		for (Folder folder : source.folders) {
			if (!folder.inTrash) {
				copyFolder(folder, folder.getName(), copy);
			}
		}
		for (LibraryFile file : source.files) {
			if (!file.inTrash) {
				copyFile(file, file.getName(), copy);
			}
		}
		return copy;
	}
}
