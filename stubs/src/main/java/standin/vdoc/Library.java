// Stand-in for VDoc host: a File Center library: its hidden root folder "-", categories, file definitions, limits, subscriptions.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.ICategory;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.modules.IBaseLibraryModule.SubscriptionFrequency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Library extends Node implements ILibrary {
	final Organization organization;
	public final Folder root;
	public final List<Category> categories = new ArrayList<>();
	public final List<IResourceDefinition> definitions = new ArrayList<>();
	/** Largest file in bytes, -1 for none; largest total size in bytes. */
	public long maxFileSize = -1;
	public long maxSize = 1024L * 1024 * 1024;
	public final Set<String> forbiddenExtensions = new HashSet<>();
	final List<Subscription> subscriptions = new ArrayList<>();
	final Map<User, SubscriptionFrequency> frequencies = new HashMap<>();
	/** The download history: login, file id, protocol. */
	public final List<String> downloads = new ArrayList<>();

	public Library(Organization organization, String name) {
		super(name);
		this.organization = organization;
		this.root = new Folder(this, null, "-");
		Vdoc.LIBRARIES.add(this);
	}

	@Override
	Node aclParent() {
		return null;
	}

	@Override
	String kind() {
		return "library";
	}

	@Override
	public String getPath() {
		return "/" + name;
	}

	@Override
	public Organization getOrganization() {
		return organization;
	}

	@Override
	public long getMaxFileSize() {
		return maxFileSize;
	}

	@Override
	public long getMaxSize() {
		return maxSize;
	}

	@Override
	public Collection<IFolder> getFolders(IContext context) {
		return root.getFolders(context);
	}

	@Override
	public Collection<ICategory> getCategories() {
		return new ArrayList<>(categories);
	}

	/** The bytes its files' contents take. */
	long usedSize() {
		return root.usedSize();
	}

	public Category addCategory(String name) {
		Category category = new Category(this, null, name);
		categories.add(category);
		return category;
	}
}
