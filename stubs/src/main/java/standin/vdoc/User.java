// Stand-in for VDoc host: a user of the directory (login, full name, e-mail, language, profiles).
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.IProfile;
import com.axemble.vdoc.sdk.interfaces.IUser;

import java.util.HashSet;
import java.util.Set;

public class User implements IUser {
	final long id;
	private final String login;
	private final String fullName;
	private final String email;
	private final String language;
	boolean administrator;
	public final Set<Profile> profiles = new HashSet<>();

	public User(String login, String fullName, String email, String language) {
		this.login = login;
		this.fullName = fullName;
		this.email = email;
		this.language = language;
		this.id = Vdoc.register(this);
		Vdoc.USERS.add(this);
	}

	@Override
	public String getLogin() {
		return login;
	}

	@Override
	public String getFullName() {
		return fullName;
	}

	@Override
	public String getEmail() {
		return email;
	}

	@Override
	public String getLanguage() {
		return language;
	}

	@Override
	public String getProtocolURI() {
		return Vdoc.uri("user", id);
	}

	/** The user's groups. */
	public Set<Group> groups() {
		Set<Group> groups = new HashSet<>();
		for (Group group : Vdoc.GROUPS) {
			if (group.members.contains(this)) {
				groups.add(group);
			}
		}
		return groups;
	}

	/** Member of the profile directly, or (recursive) through one of the user's groups. */
	@Override
	public boolean isMemberOf(IProfile profile, boolean recursive) {
		if (profiles.contains(profile)) {
			return true;
		}
		if (recursive) {
			for (Group group : groups()) {
				if (group.profiles.contains(profile)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The names the ACL entries may give: the login, the user's groups and profiles. */
	Set<String> entities() {
		Set<String> entities = new HashSet<>();
		entities.add(login);
		for (Group group : groups()) {
			entities.add(group.getName());
			for (Profile profile : group.profiles) {
				entities.add(profile.getName());
			}
		}
		for (Profile profile : profiles) {
			entities.add(profile.getName());
		}
		return entities;
	}

	@Override
	public String toString() {
		return login;
	}
}
