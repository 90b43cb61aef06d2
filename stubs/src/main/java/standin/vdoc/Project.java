// Stand-in for VDoc host: a project of an organization, with its catalogs.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.IProject;

import java.util.ArrayList;
import java.util.List;

public class Project implements IProject {
	final Organization organization;
	private final String name;
	final List<Catalog> catalogs = new ArrayList<>();

	public Project(Organization organization, String name) {
		this.organization = organization;
		this.name = name;
		Vdoc.register(this);
		Vdoc.PROJECTS.add(this);
	}

	public String getName() {
		return name;
	}

	public Catalog addCatalog(String name, int type) {
		Catalog catalog = new Catalog(this, name, type);
		catalogs.add(catalog);
		return catalog;
	}
}
