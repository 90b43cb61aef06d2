// Stand-in for VDoc host: the in-memory state of the platform (one instance per host start), its ids and protocol URIs.
package standin.vdoc;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

public final class Vdoc {
	private static final AtomicLong IDS = new AtomicLong(1000);
	private static final Map<Long, Object> OBJECTS = new HashMap<>();
	private static final ThreadLocal<User> CURRENT_USER = new ThreadLocal<>();

	public static final List<Organization> ORGANIZATIONS = new ArrayList<>();
	public static final List<User> USERS = new ArrayList<>();
	public static final List<Group> GROUPS = new ArrayList<>();
	public static final List<Profile> PROFILES = new ArrayList<>();
	public static final List<Library> LIBRARIES = new ArrayList<>();
	public static final List<Site> SITES = new ArrayList<>();
	public static final List<Project> PROJECTS = new ArrayList<>();
	/** Settings: the plug-in's, then the installation's (which win). */
	public static final Properties SETTINGS = new Properties();
	private static final Map<String, Properties> STRINGS = new HashMap<>();

	private Vdoc() {
	}

	/** Empties the platform and loads the plug-in's settings and strings (the seed fills the rest). */
	public static synchronized void reset() {
		OBJECTS.clear();
		for (List<?> list : List.of(ORGANIZATIONS, USERS, GROUPS, PROFILES, LIBRARIES, SITES, PROJECTS)) {
			list.clear();
		}
		SETTINGS.clear();
		STRINGS.clear();
		DataTables.reset();
		load(SETTINGS, "VDocWEBExplorer/settings.properties");
		for (String language : new String[] { "fr", "en" }) {
			Properties strings = new Properties();
			load(strings, "standin/strings_" + language + ".properties");
			load(strings, "VDocWEBExplorer/strings_" + language + ".properties");
			STRINGS.put(language, strings);
		}
		User sysadmin = new User("sysadmin", "System Administrator", null, "en");
		sysadmin.administrator = true;
		new User("anonymous", "Anonymous", null, "en");
	}

	public static void load(Properties properties, String resource) {
		try (InputStream in = Vdoc.class.getClassLoader().getResourceAsStream(resource)) {
			if (in != null) {
				properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + resource, e);
		}
	}

	/** Gives the object an id and makes it reachable by id and protocol URI. */
	static synchronized long register(Object object) {
		long id = IDS.incrementAndGet();
		OBJECTS.put(id, object);
		return id;
	}

	static synchronized void unregister(long id) {
		OBJECTS.remove(id);
	}

	public static synchronized Object byId(long id) {
		return OBJECTS.get(id);
	}

	/** The protocol URI of an object: uri://vdoc/{kind}/{id}; its last segment is the id. */
	static String uri(String kind, long id) {
		return "uri://vdoc/" + kind + "/" + id;
	}

	/** The object named by a protocol URI (or by a bare id), null if none. */
	public static Object byUri(String uri) {
		if (uri == null || uri.isEmpty()) {
			return null;
		}
		try {
			return byId(Long.parseLong(uri.substring(uri.lastIndexOf('/') + 1)));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static User currentUser() {
		User user = CURRENT_USER.get();
		return user != null ? user : user("anonymous");
	}

	/** Host side: the user signed in for the current request's thread. */
	public static void setCurrentUser(User user) {
		CURRENT_USER.set(user);
	}

	public static User user(String login) {
		for (User user : USERS) {
			if (user.getLogin().equals(login)) {
				return user;
			}
		}
		return null;
	}

	public static String setting(String key) {
		return SETTINGS.getProperty(key);
	}

	/** A static string in the language, [KEY] when missing; arguments fill {0}, {1}... */
	public static String string(String key, Locale locale, Object... arguments) {
		User user = currentUser();
		String language = locale != null && STRINGS.containsKey(locale.getLanguage()) ? locale.getLanguage() : user == null ? null : user.getLanguage();
		Properties strings = STRINGS.getOrDefault(language, STRINGS.get("fr"));
		String value = strings == null ? null : strings.getProperty(key);
		if (value == null) {
			return "[" + key + "]";
		}
		return arguments == null || arguments.length == 0 ? value : new MessageFormat(value.replace("'", "''"), locale != null ? locale : Locale.ROOT).format(arguments);
	}
}
