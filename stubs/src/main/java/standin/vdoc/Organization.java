// Stand-in for VDoc host: an organization of the directory.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.IOrganization;

public class Organization implements IOrganization {
	final long id;
	private final String name;
	private final String label;

	public Organization(String name, String label) {
		this.name = name;
		this.label = label;
		this.id = Vdoc.register(this);
		Vdoc.ORGANIZATIONS.add(this);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getLabel() {
		return label;
	}
}
