// Stand-in for VDoc host: a file of a library: one attachment, a definition with values, check-out state, history, thumbnail.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.webdrive.exceptions.DocumentLockedException;
import com.axemble.webdrive.jdo.beans.JDOAttachedContentNode;
import com.axemble.webdrive.jdo.beans.JDODocumentNode;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class LibraryFile extends Node implements IFile {
	final Library library;
	Folder parent;
	Attachment attachment;
	IResourceDefinition definition;
	final Map<String, Object> values = new HashMap<>();
	User checkedOutBy;
	final History history = new History();
	boolean inTrash;
	/** The small PNG made for an image file, null for others. */
	byte[] thumbnail;
	final Set<Category> categories = new LinkedHashSet<>();

	LibraryFile(Folder parent, String name, String shortName, byte[] content) {
		super(name);
		this.library = parent.library;
		this.parent = parent;
		setContent(shortName, content);
	}

	@Override
	Node aclParent() {
		return parent;
	}

	@Override
	String kind() {
		return "file";
	}

	/** New content: a new attachment, and a new thumbnail for an image. */
	void setContent(String shortName, byte[] content) {
		attachment = new Attachment(shortName, content);
		thumbnail = Thumbnails.make(content);
		touch();
	}

	@Override
	public Library getLibrary() {
		return library;
	}

	@Override
	public Folder getParentFolder() {
		return parent;
	}

	@Override
	public Date getModifiedDate() {
		return modified;
	}

	@Override
	public Object getNativeObject() {
		return new JDODocumentNode(new JDOAttachedContentNode(attachment.getShortName(), attachment.content),
				thumbnail == null ? null : new JDOAttachedContentNode("thumbnail.png", thumbnail));
	}

	@Override
	public IResourceDefinition getDefinition() {
		return definition;
	}

	@Override
	public History getHistory() {
		return history;
	}

	@Override
	public boolean isCheckedOut() {
		return checkedOutBy != null;
	}

	@Override
	public void checkOut() {
		checkedOutBy = Vdoc.currentUser();
	}

	@Override
	public void undoCheckOut() {
		checkedOutBy = null;
	}

	@Override
	public void setName(String name) {
		LibraryModule.checkName(name);
		this.name = name;
		attachment.shortName = name;
		touch();
	}

	@Override
	public Object getValue(String name) {
		return values.get(name);
	}

	@Override
	public void setValue(String name, Object value) {
		values.put(name, value);
	}

	@Override
	public void save(IContext context) {
		touch();
	}

	/** First to the recycle bin, then purged; a checked-out file cannot be deleted. */
	@Override
	public void delete(IContext context) {
		if (isCheckedOut()) {
			throw new DocumentLockedException("wdr.error.document.locked");
		}
		if (inTrash) {
			parent.files.remove(this);
			for (Category category : categories) {
				category.files.remove(this);
			}
			Vdoc.unregister(id);
		} else {
			inTrash = true;
		}
	}

	boolean isVisible() {
		return !inTrash && !parent.isInTrash();
	}
}
