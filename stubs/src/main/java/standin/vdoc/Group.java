// Stand-in for VDoc host: a group of users of the directory.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.IUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class Group implements IGroup {
	final long id;
	private final String name;
	private final String label;
	public final Set<User> members = new LinkedHashSet<>();
	public final Set<Profile> profiles = new LinkedHashSet<>();

	public Group(String name, String label) {
		this.name = name;
		this.label = label;
		this.id = Vdoc.register(this);
		Vdoc.GROUPS.add(this);
	}

	public String getName() {
		return name;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public Collection<IUser> getAllMembers() {
		return new ArrayList<>(members);
	}

	@Override
	public String toString() {
		return name;
	}
}
