// Stand-in for VDoc host: a folder of a library (the root folder "-" has no parent).
package standin.vdoc;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class Folder extends Node implements IFolder {
	final Library library;
	Folder parent;
	final List<Folder> folders = new ArrayList<>();
	final List<LibraryFile> files = new ArrayList<>();
	boolean inTrash;

	Folder(Library library, Folder parent, String name) {
		super(name);
		this.library = library;
		this.parent = parent;
	}

	@Override
	Node aclParent() {
		return parent != null ? parent : library;
	}

	@Override
	String kind() {
		return "folder";
	}

	@Override
	public Library getLibrary() {
		return library;
	}

	@Override
	public Folder getParentFolder() {
		return parent;
	}

	/** /library/folder/sub-folder, the form getFolderByPath reads. */
	@Override
	public String getPath() {
		return parent == null ? library.getPath() : parent.getPath() + "/" + name;
	}

	@Override
	public Date getCreatedDate() {
		return created;
	}

	@Override
	public Date getModifiedDate() {
		return modified;
	}

	@Override
	public boolean isInTrash() {
		return inTrash || parent != null && parent.isInTrash();
	}

	/** The sub-folders the context's user may read. */
	@Override
	public Collection<IFolder> getFolders(IContext context) {
		Collection<IFolder> readable = new ArrayList<>();
		for (Folder folder : folders) {
			if (!folder.inTrash && folder.can((User) context.getUser(), "read", null)) {
				readable.add(folder);
			}
		}
		return readable;
	}

	@Override
	public void setName(String name) {
		LibraryModule.checkName(name);
		this.name = name;
		touch();
	}

	@Override
	public void save(IContext context) {
		touch();
	}

	/** First to the recycle bin, then purged. */
	@Override
	public void delete(IContext context) throws LibraryModuleException {
		if (inTrash) {
			parent.folders.remove(this);
			Vdoc.unregister(id);
		} else {
			inTrash = true;
		}
	}

	long usedSize() {
		long size = 0;
		for (LibraryFile file : files) {
			size += file.attachment.content.length;
		}
		for (Folder folder : folders) {
			size += folder.usedSize();
		}
		return size;
	}

	public Folder addFolder(String name) {
		Folder folder = new Folder(library, this, name);
		folders.add(folder);
		return folder;
	}
}
