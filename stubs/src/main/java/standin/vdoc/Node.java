// Stand-in for VDoc host: what libraries, folders, files and categories share: id, name, dates and an access control list.
package standin.vdoc;

import com.axemble.vdoc.core.domain.LongStorageKey;
import com.axemble.vdoc.sdk.supports.ISecuritySupport;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class Node implements ISecuritySupport {
	final long id;
	String name;
	final Date created = now();
	Date modified = created;
	/** This element's own ACL entries: entity (login, group or profile name) to rights ("read", "write", "grant", or "Class.right"). */
	public final Map<String, Set<String>> acl = new LinkedHashMap<>();
	/** The entries of the parent apply too, unless the inheritance was broken. */
	public boolean inheritsAcl = true;

	Node(String name) {
		this.name = name;
		this.id = Vdoc.register(this);
	}

	/** The element whose ACL this one inherits. */
	abstract Node aclParent();

	abstract String kind();

	public LongStorageKey getId() {
		return new LongStorageKey(id);
	}

	public String getName() {
		return name;
	}

	public String getProtocolURI() {
		return Vdoc.uri(kind(), id);
	}

	public Node grant(String entity, String... rights) {
		acl.computeIfAbsent(entity, key -> new LinkedHashSet<>()).addAll(Set.of(rights));
		return this;
	}

	/** The entries inherited from the parents (empty when the inheritance is broken). */
	public Map<String, Set<String>> inheritedAcl() {
		Map<String, Set<String>> entries = new LinkedHashMap<>();
		if (inheritsAcl && aclParent() != null) {
			entries.putAll(aclParent().effectiveAcl());
		}
		return entries;
	}

	public Map<String, Set<String>> effectiveAcl() {
		Map<String, Set<String>> entries = new LinkedHashMap<>();
		inheritedAcl().forEach((entity, rights) -> entries.put(entity, new LinkedHashSet<>(rights)));
		acl.forEach((entity, rights) -> entries.computeIfAbsent(entity, key -> new LinkedHashSet<>()).addAll(rights));
		return entries;
	}

	/** Whether the user has the right, on any class or on the given native class. */
	public boolean can(User user, String right, Class<?> nativeClass) {
		if (user == null) {
			return false;
		}
		if (user.administrator) {
			return true;
		}
		Map<String, Set<String>> entries = effectiveAcl();
		for (String entity : user.entities()) {
			Set<String> rights = entries.get(entity);
			if (rights != null && (rights.contains(right) || nativeClass != null && rights.contains(nativeClass.getSimpleName() + "." + right))) {
				return true;
			}
		}
		return false;
	}

	void touch() {
		modified = now();
	}

	/** Dates are stored to the second, as the platform's database keeps them. */
	static Date now() {
		return new Date(System.currentTimeMillis() / 1000 * 1000);
	}

	@Override
	public String toString() {
		return name;
	}
}
