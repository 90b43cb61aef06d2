/*
 * Checks how the connector's read commands browse the File Center: open with and without init,
 * tree, parents, file, get, an unknown command and category mode. A new HostClient is created
 * before each test and closed after it. The static helpers names, entry and hash are also used by
 * the commands test; hash opens the library root and walks a path of names, opening only the
 * intermediate folders, so the last name may be a file. Tests switch users with as() and change
 * library state or settings through Vdoc, which affects the later requests of the same test.
 */
package com.jallera.vdocwebexplorer.filecenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.HostClient;
import standin.vdoc.Vdoc;

/** Browsing the File Center through the connector (issue 3). */
class FileCenterBrowseTest {
	/**
	 * One client per test, created in start and closed in stop.
	 */
	private HostClient host;

	@BeforeEach
	void start() throws Exception {
		host = new HostClient("jdoe");
	}

	@AfterEach
	void stop() throws Exception {
		host.close();
	}

	static List<String> names(JSONArray entries) throws Exception {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < entries.length(); i++) {
			// optString gives an empty string for an entry without a name, so such entries stay in
			// the list instead of throwing.
			names.add(entries.getJSONObject(i).optString("name"));
		}
		return names;
	}

	static JSONObject entry(JSONArray entries, String name) throws Exception {
		for (int i = 0; i < entries.length(); i++) {
			if (name.equals(entries.getJSONObject(i).optString("name"))) {
				return entries.getJSONObject(i);
			}
		}
		throw new AssertionError(name + " not in " + entries);
	}

	/** The hash of an element of the Documents library, opened folder by folder. */
	static String hash(HostClient host, String... path) throws Exception {
		// No init here; with an empty path the cwd hash of the library root is returned.
		JSONObject answer = host.explorer("open", "rootLibrary", "Documents");
		String hash = answer.getJSONObject("cwd").getString("hash");
		for (int i = 0; i < path.length; i++) {
			hash = entry(answer.getJSONArray("files"), path[i]).getString("hash");
			// The last name is never opened, so it can be a file: for ("Projects", "Alpha") only
			// Projects is opened and Alpha's hash is returned.
			if (i < path.length - 1) {
				answer = host.explorer("open", "rootLibrary", "Documents", "target", hash);
			}
		}
		return hash;
	}

	@Test
	void openLibraryFoldersAndInit() throws Exception {
		// With init=1 the answer also carries client settings such as api and uplMaxSize; the
		// later open of Alpha without init has no api.
		JSONObject library = host.explorer("open", "rootLibrary", "Documents", "init", "1");
		assertEquals("Documents", library.getJSONObject("cwd").getString("name"));
		assertEquals("2.0", library.getString("api"));
		assertEquals("1024M", library.getString("uplMaxSize"));
		assertTrue(names(library.getJSONArray("files")).containsAll(List.of("Projects", "Reports", "readme.txt")));
		// Elements in the recycle bin are left out of listings.
		assertFalse(names(library.getJSONArray("files")).contains("Old"), "the folder in the recycle bin is not listed");
		JSONObject readme = entry(library.getJSONArray("files"), "readme.txt");
		// Custom attributes arrive under attrs, one object per property holding at least its
		// value.
		assertEquals("Read me first", readme.getJSONObject("attrs").getJSONObject("title").getString("value"));
		assertEquals(1, readme.getInt("write"));

		JSONObject alpha = host.explorer("open", "rootLibrary", "Documents", "target", hash(host, "Projects", "Alpha"));
		assertEquals("Alpha", alpha.getJSONObject("cwd").getString("name"));
		assertEquals(List.of("notes.txt", "part.stp", "LICENSE"), names(alpha.getJSONArray("files")));
		assertFalse(alpha.has("api"));
	}

	@Test
	void openAsReaderOtherUserOrAnonymous() throws Exception {
		// As the second user, without write rights, both the folder and its files report write 0.
		host.as("asmith");
		JSONObject asReader = host.explorer("open", "rootLibrary", "Documents");
		assertEquals(0, asReader.getJSONObject("cwd").getInt("write"));
		assertEquals(0, entry(asReader.getJSONArray("files"), "readme.txt").getInt("write"));

		host.as("jdoe");
		// userContext makes the connector evaluate rights as the named user, so even the logged-in
		// user with write rights sees write 0.
		JSONObject asOther = host.explorer("open", "rootLibrary", "Documents", "userContext", "asmith");
		assertEquals(0, asOther.getJSONObject("cwd").getInt("write"));

		host.as("anonymous");
		// Anonymous requests are refused with an error, including with init and an explicit
		// target.
		assertEquals("Access not allowed", host.explorer("open", "rootLibrary", "Documents").getString("error"));
		assertEquals("Access not allowed", host.explorer("open", "rootLibrary", "Documents", "init", "1", "target", asReader.getJSONObject("cwd").getString("hash")).getString("error"));
	}

	@Test
	void openWithoutRootLibraryListsTheSiteLibraries() throws Exception {
		// Without rootLibrary, open lists the site's libraries together with the entries of the
		// Documents root such as Projects and readme.txt.
		JSONObject answer = host.explorer("open");
		assertTrue(names(answer.getJSONArray("files")).containsAll(List.of("Documents", "Archives", "Intranet", "Projects", "readme.txt")));
	}

	@Test
	void treeAndParentsOfANestedFolder() throws Exception {
		String alpha = hash(host, "Projects", "Alpha");
		// tree for a nested folder returns the folders along its path and their siblings, such as
		// Reports next to Projects.
		JSONArray tree = host.explorer("tree", "rootLibrary", "Documents", "target", alpha).getJSONArray("tree");
		assertTrue(names(tree).containsAll(List.of("Alpha", "Projects", "Documents", "Reports")));

		JSONArray parents = host.explorer("parents", "rootLibrary", "Documents", "target", alpha).getJSONArray("tree");
		// parents returns the chain from the first level below the library root down to the
		// target, without the library itself.
		assertEquals(List.of("Projects", "Alpha"), names(parents));
	}

	@Test
	void fileDownloadsOrRedirectsToItsDisplayUrl() throws Exception {
		String readme = hash(host, "readme.txt");
		// The URL is built once for readme.txt; later cases reuse it by swapping the target hash.
		String path = "/navigation/VDocWEBExplorer/explorer?cmd=file&" + HostClient.FILECENTER + "&copyOverwrite=0&rootLibrary=Documents&target=" + readme;
		// download=1 answers with the content as an attachment and fires the library's download
		// event, recorded on the first library.
		HttpResponse<byte[]> download = host.get(path + "&download=1");
		assertEquals("attachment; filename=\"readme.txt\"", download.headers().firstValue("Content-Disposition").orElse(""));
		assertTrue(HostClient.text(download).startsWith("Welcome to the Documents library."));
		assertEquals(1, Vdoc.LIBRARIES.get(0).downloads.size(), "the download event fired");

		JSONArray added = host.upload(Map.of("rootLibrary", "Documents", "target", hash(host)),
				Map.of("minutes 2026.txt", "Minutes".getBytes(StandardCharsets.UTF_8), "main.c", "int main;".getBytes(StandardCharsets.UTF_8), "plan #2.docx", new byte[] { 1 })).getJSONArray("added");
		// The office link ends with the library path, where the space is encoded as %20 and the #
		// as %23.
		assertTrue(entry(added, "plan #2.docx").getString("openInOfficeLink").endsWith("/filecenter/Documents/plan%20%232.docx"));
		// Without download=1 the file command redirects with 302 to the file's display URL, whose
		// name is percent-encoded.
		HttpResponse<byte[]> redirect = host.get(path.replace(readme, entry(added, "minutes 2026.txt").getString("hash")));
		assertEquals(302, redirect.statusCode());
		String location = redirect.headers().firstValue("Location").orElseThrow();
		assertTrue(location.matches(".*/portal/action/WebdriveActionEvent/oid/\\d+/fname/minutes%202026\\.txt"), location);
		// The Location is absolute; keeping it from /portal lets the client request it on its own
		// host.
		assertEquals("Minutes", HostClient.text(host.get(location.substring(location.indexOf("/portal")))));

		// With lockdownload3d on, downloading a 3D file such as part.stp gives an empty body,
		// while main.c still downloads because c is not a 3D extension.
		Vdoc.SETTINGS.setProperty("vdoc.web.explorer.file.lockdownload3d", "true");
		HttpResponse<byte[]> part = host.get(path.replace(readme, hash(host, "Projects", "Alpha", "part.stp")) + "&download=1");
		assertEquals(0, part.body().length);
		assertEquals("int main;", HostClient.text(host.get(path.replace(readme, entry(added, "main.c").getString("hash")) + "&download=1")), "c is no 3D extension");
	}

	@Test
	void getAndUnknownCommand() throws Exception {
		// get returns the file's text in content.
		assertTrue(host.explorer("get", "rootLibrary", "Documents", "target", hash(host, "readme.txt")).getString("content").startsWith("Welcome"));
		// An unknown command is reported under err, not error, with errUnknownCmd.
		assertEquals("errUnknownCmd", host.explorer("sing", "rootLibrary", "Documents").getString("err"));
	}

	@Test
	void categoryMode() throws Exception {
		// categoryMode=true browses categories from rootCategory; the listing shows the root
		// category itself first, then its subcategories and documents.
		JSONObject finance = host.explorer("open", "rootLibrary", "Archives", "rootCategory", "Finance", "categoryMode", "true");
		assertEquals("Finance", finance.getJSONObject("cwd").getString("name"));
		assertEquals(List.of("Finance", "Invoices", "budget.txt"), names(finance.getJSONArray("files")));
		String invoices = entry(finance.getJSONArray("files"), "Invoices").getString("hash");
		JSONObject answer = host.explorer("open", "rootLibrary", "Archives", "rootCategory", "Finance", "categoryMode", "true", "target", invoices);
		assertEquals(List.of("invoice-2026-01.txt"), names(answer.getJSONArray("files")));
		JSONArray tree = host.explorer("tree", "rootLibrary", "Archives", "rootCategory", "Finance", "categoryMode", "true", "target", invoices).getJSONArray("tree");
		assertTrue(names(tree).containsAll(List.of("Invoices", "Finance")));
		// A nested rootCategory names the path of categories separated by /.
		JSONObject nested = host.explorer("open", "rootLibrary", "Archives", "rootCategory", "Finance/Invoices", "categoryMode", "true");
		assertEquals(List.of("Invoices", "invoice-2026-01.txt"), names(nested.getJSONArray("files")));
	}
}
