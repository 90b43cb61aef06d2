// Stand-in for VDoc host: a category of a library: a tree in which files are classified.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.ICategory;
import com.axemble.webdrive.jdo.beans.JDOCategoryNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Category extends Node implements ICategory {
	final Library library;
	final Category parent;
	final List<Category> children = new ArrayList<>();
	final Set<LibraryFile> files = new LinkedHashSet<>();

	Category(Library library, Category parent, String name) {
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
		return "category";
	}

	@Override
	public Category getParentCategory() {
		return parent;
	}

	@Override
	public Collection<ICategory> getCategories() {
		return new ArrayList<>(children);
	}

	@Override
	public Object getNativeObject() {
		return new JDOCategoryNode(library, (parent == null ? library.getPath() : ((JDOCategoryNode) parent.getNativeObject()).getPath()) + "/" + name);
	}

	void collect(Collection<ICategory> all) {
		all.add(this);
		for (Category child : children) {
			child.collect(all);
		}
	}

	public Category addCategory(String name) {
		Category category = new Category(library, this, name);
		children.add(category);
		return category;
	}

	public Category classify(LibraryFile file) {
		files.add(file);
		file.categories.add(this);
		return this;
	}
}
