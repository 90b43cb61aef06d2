/*
 * Drives the connector's write commands against the Documents library: mkdir, mkfile, rm, rename,
 * duplicate, paste, upload, getfile and put, lock and unlock, subscriptions, snapshots and
 * publish. run() prefixes each command with rootLibrary=Documents, list() reads back a folder's
 * names after a change, and element() resolves a connector hash to the library object so a test
 * can check state the JSON does not show. Each test has a new HostClient and looks hashes up again
 * by name after changes, since renames and moves change the path hash() walks.
 */
package com.jallera.vdocwebexplorer.filecenter;

import static com.jallera.vdocwebexplorer.filecenter.FileCenterBrowseTest.entry;
import static com.jallera.vdocwebexplorer.filecenter.FileCenterBrowseTest.hash;
import static com.jallera.vdocwebexplorer.filecenter.FileCenterBrowseTest.names;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.axemble.vdoc.sdk.interfaces.IFile;
import com.jallera.vdocwebexplorer.utils.URIUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.HostClient;
import standin.vdoc.Library;
import standin.vdoc.LibraryModule;
import standin.vdoc.Node;
import standin.vdoc.Vdoc;

/** The connector's commands that change the library (issue 4). */
class FileCenterCommandsTest {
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

	private JSONObject run(String cmd, String... pairs) throws Exception {
		// The array is two longer than the pairs: rootLibrary and Documents come first, then the
		// caller's pairs, so run("open", "target", h) sends rootLibrary=Documents&target=h.
		String[] all = new String[pairs.length + 2];
		all[0] = "rootLibrary";
		all[1] = "Documents";
		System.arraycopy(pairs, 0, all, 2, pairs.length);
		return host.explorer(cmd, all);
	}

	private List<String> list(String... path) throws Exception {
		// With no path the library root is listed; otherwise the folder that hash() finds for the
		// path is opened.
		return names(path.length == 0 ? run("open").getJSONArray("files") : run("open", "target", hash(host, path)).getJSONArray("files"));
	}

	private static Object element(String hash) throws Exception {
		// The hash is decoded to a protocol URI and looked up in the library module; a null result
		// means the element no longer resolves, as after a purge.
		return new LibraryModule().getElementByProtocolURI(URIUtils.decodeProtocolURI(hash));
	}

	private static String name(JSONObject answer) throws Exception {
		// Only the first added entry is read; for these commands it is the element created or
		// changed.
		return answer.getJSONArray("added").getJSONObject(0).getString("name");
	}

	@Test
	void mkdirAndMkfile() throws Exception {
		// copyOverwrite without a value, as the connector reads it when it is left out
		assertEquals("Drafts", name(run("mkdir", "target", hash(host), "name", "Drafts", "copyOverwrite", "")));
		// Leaving copyOverwrite out, as here, behaves like the empty value passed above.
		assertEquals("Beta", name(run("mkdir", "target", hash(host, "Projects"), "name", "Beta")));
		assertEquals("todo.txt", name(run("mkfile", "target", hash(host, "Projects"), "name", "todo.txt")));
		assertTrue(list("Projects").containsAll(List.of("Beta", "todo.txt")));
		host.as("asmith");
		// The second user lacks write rights on the root, so mkdir is refused with a localised
		// message.
		assertEquals("Action non autorisée", run("mkdir", "target", hash(host), "name", "Mine").getString("error"));
		((Node) element(hash(host, "Reports"))).grant("asmith", "Folder.write");
		// After Folder.write is granted on Reports, mkdir succeeds there but mkfile is still
		// refused, so this right alone does not allow creating files.
		assertEquals("Mine", name(run("mkdir", "target", hash(host, "Reports"), "name", "Mine")));
		assertEquals("Action non autorisée", run("mkfile", "target", hash(host, "Reports"), "name", "mine.txt").getString("error"));
	}

	@Test
	void rmToRecycleBinOrPurgedAndLocked() throws Exception {
		String readme = hash(host, "readme.txt");
		String reports = hash(host, "Reports");
		// rm without removeFromRecycleBin sends the file to the recycle bin: its hash is listed in
		// removed and the element still resolves.
		assertEquals(List.of(readme), List.of(run("rm", "targets[]", readme).getJSONArray("removed").getString(0)));
		// With removeFromRecycleBin=true the folder is purged and no longer resolves.
		run("rm", "targets[]", reports, "removeFromRecycleBin", "true");
		assertFalse(list().contains("readme.txt") || list().contains("Reports"));
		assertNotNull(element(readme), "in the recycle bin");
		assertNull(element(reports), "purged");

		String notes = hash(host, "Projects", "Alpha", "notes.txt");
		// A locked document cannot be removed; rm answers with an error instead.
		run("vdocLock", "target", notes);
		assertEquals("The document is locked", run("rm", "targets[]", notes).getString("error"));
	}

	@Test
	void renameAndForbiddenCharacters() throws Exception {
		assertEquals("welcome.txt", name(run("rename", "target", hash(host, "readme.txt"), "name", "welcome.txt")));
		assertEquals("Archive", name(run("rename", "target", hash(host, "Reports"), "name", "Archive")));
		assertTrue(list().containsAll(List.of("welcome.txt", "Archive")));
		// The error lists the characters names may not hold, so a / in a new name is refused.
		assertEquals("The name may not hold these characters: \\ / : * ? \" < > |",
				run("rename", "target", hash(host, "Archive"), "name", "a/b").getString("error"));
	}

	@Test
	void duplicateFileAndFolder() throws Exception {
		JSONArray added = run("duplicate", "targets[]", hash(host, "readme.txt")).getJSONArray("added");
		// Duplicates take the next free " (n)" suffix before the extension: readme.txt gives
		// readme (1).txt, then readme (2).txt; a folder gets the suffix at the end of its name and
		// keeps its content.
		assertEquals("readme (1).txt", added.getJSONObject(0).getString("name"));
		assertEquals("readme (2).txt", name(run("duplicate", "targets[]", hash(host, "readme.txt"))));
		assertEquals("Alpha (1)", name(run("duplicate", "targets[]", hash(host, "Projects", "Alpha"))));
		assertTrue(list("Projects", "Alpha (1)").containsAll(List.of("notes.txt", "part.stp")));
	}

	@Test
	void pasteCopyCutAndOverwrite() throws Exception {
		String readme = hash(host, "readme.txt");
		String projects = hash(host, "Projects");
		// The first paste keeps the name; the second finds it taken and gets readme (1).txt; with
		// copyOverwrite=1 the third replaces readme.txt, so Projects holds two readme files, not
		// three.
		assertEquals("readme.txt", name(run("paste", "dst", projects, "targets[]", readme)));
		assertEquals("readme (1).txt", name(run("paste", "dst", projects, "targets[]", readme)));
		JSONObject overwrite = run("paste", "dst", projects, "targets[]", readme, "copyOverwrite", "1");
		assertEquals("readme.txt", name(overwrite));
		assertEquals(2, list("Projects").stream().filter(n -> n.startsWith("readme")).count());

		String notes = hash(host, "Projects", "Alpha", "notes.txt");
		// cut=1 moves instead of copying and reports the source hash in removed.
		JSONObject cut = run("paste", "dst", hash(host), "targets[]", notes, "cut", "1");
		assertEquals(notes, cut.getJSONArray("removed").getString(0));
		assertTrue(list().contains("notes.txt"));
		assertFalse(list("Projects", "Alpha").contains("notes.txt"));
		// A folder can be moved with cut the same way.
		run("paste", "dst", hash(host, "Reports"), "targets[]", hash(host, "Projects", "Alpha"), "cut", "1");
		assertTrue(list("Reports").contains("Alpha"));

		JSONObject archives = host.explorer("open", "rootLibrary", "Archives");
		String other = archives.getJSONObject("cwd").getString("hash");
		// Pasting into a folder of another library is refused with an error.
		assertEquals("Elements cannot be copied or moved to another library", run("paste", "dst", other, "targets[]", hash(host, "readme.txt")).getString("error"));
	}

	@Test
	void uploadNewExistingAndOverwrite() throws Exception {
		// LinkedHashMap keeps the two files in insertion order for the upload; each one gives an
		// added entry.
		Map<String, byte[]> files = new LinkedHashMap<>();
		files.put("a.txt", "A".getBytes(StandardCharsets.UTF_8));
		files.put("b.txt", "B".getBytes(StandardCharsets.UTF_8));
		JSONObject added = host.upload(Map.of("rootLibrary", "Documents", "target", hash(host, "Projects")), files);
		assertEquals(2, added.getJSONArray("added").length());
		assertTrue(list("Projects").containsAll(List.of("a.txt", "b.txt")));
		assertEquals(1, host.upload(Map.of("rootLibrary", "Documents", "target", hash(host)), Map.of("c.txt", new byte[] { 67 })).getJSONArray("added").length());

		// Without copyOverwrite an existing name is refused: error lists the names, errorData maps
		// each name to its reason, and select is empty.
		JSONObject existing = host.upload(Map.of("rootLibrary", "Documents", "target", hash(host)), Map.of("readme.txt", new byte[] { 88 }));
		assertEquals("These files already exist: readme.txt", existing.getString("error"));
		assertEquals("already exist", existing.getJSONObject("errorData").getString("readme.txt"));
		assertEquals(0, existing.getJSONArray("select").length());

		// With copyOverwrite=1 the upload replaces the existing file's content.
		host.upload(Map.of("rootLibrary", "Documents", "target", hash(host), "copyOverwrite", "1"), Map.of("readme.txt", "new".getBytes(StandardCharsets.UTF_8)));
		assertEquals("new", run("get", "target", hash(host, "readme.txt")).getString("content"));
	}

	@Test
	void uploadAndDuplicateRefusedByTheLibrary() throws Exception {
		// The first library is Documents; its limits are changed directly on the object for the
		// following requests.
		Library documents = Vdoc.LIBRARIES.get(0);
		documents.forbiddenExtensions.add("exe");
		// A forbidden extension gives a general error and a localised reason per file in
		// errorData.
		JSONObject extension = host.upload(Map.of("rootLibrary", "Documents", "target", hash(host)), Map.of("run.exe", new byte[] { 1 }));
		assertEquals("This file extension is not allowed", extension.getString("error"));
		assertEquals("Extention non valide", extension.getJSONObject("errorData").getString("run.exe"));
		// A colon in the file name is refused as well.
		assertTrue(host.upload(Map.of("rootLibrary", "Documents", "target", hash(host)), Map.of("report: May.txt", new byte[] { 1 })).has("error"));
		// maxFileSize=1 refuses a two-byte upload, and put of new content fails under the same
		// limit.
		documents.maxFileSize = 1;
		assertEquals("The file is too large", host.upload(Map.of("rootLibrary", "Documents", "target", hash(host)), Map.of("big.txt", new byte[2])).getString("error"));
		assertTrue(run("put", "target", hash(host, "readme.txt"), "content", "edited").has("error"));
		// -1 lifts the file size limit so that maxSize=0 is the only limit left: the library is
		// full, and both upload and duplicate are refused.
		documents.maxFileSize = -1;
		documents.maxSize = 0;
		assertEquals("The library is full", host.upload(Map.of("rootLibrary", "Documents", "target", hash(host)), Map.of("x.txt", new byte[1])).getString("error"));
		assertEquals("The library is full", run("duplicate", "targets[]", hash(host, "readme.txt")).getString("error"));
	}

	@Test
	void getfileChecksOutAndPutChecksIn() throws Exception {
		String readme = hash(host, "readme.txt");
		// getfile checks the file out; a second getfile then reports it locked, and put checks it
		// back in with the new content.
		run("getfile", "target", readme);
		IFile file = (IFile) element(readme);
		assertTrue(file.isCheckedOut());
		assertEquals("The document is locked", run("getfile", "target", readme).getString("error"));
		run("put", "target", readme, "content", "edited");
		assertFalse(file.isCheckedOut());
		assertEquals("edited", run("get", "target", readme).getString("content"));

		run("getfile", "target", readme);
		// put with the content VDocWEBExplorer-cancel ends the checkout without replacing the
		// content.
		run("put", "target", readme, "content", "VDocWEBExplorer-cancel");
		assertFalse(file.isCheckedOut());
		assertEquals("edited", run("get", "target", readme).getString("content"));
	}

	@Test
	void lockUnlockAndTheirErrors() throws Exception {
		String readme = hash(host, "readme.txt");
		// vdocLock shows as locked=1 in listings; locking twice gives errFileLocked, unlocking
		// twice errFileNotLocked, and locking a folder errNotFile.
		run("vdocLock", "target", readme);
		assertEquals(1, entry(run("open").getJSONArray("files"), "readme.txt").getInt("locked"));
		assertEquals("errFileLocked", run("vdocLock", "target", readme).getString("error"));
		run("vdocUnlock", "target", readme);
		assertEquals(0, entry(run("open").getJSONArray("files"), "readme.txt").getInt("locked"));
		assertEquals("errFileNotLocked", run("vdocUnlock", "target", readme).getString("error"));
		assertEquals("errNotFile", run("vdocLock", "target", hash(host, "Reports")).getString("error"));
	}

	@Test
	void subscribeAndUnsubscribe() throws Exception {
		String readme = hash(host, "readme.txt");
		// The subscription state appears as the subscribed flag of the file's listing entry.
		run("vdocSubscribe", "target", readme);
		assertTrue(entry(run("open").getJSONArray("files"), "readme.txt").getBoolean("subscribed"));
		run("vdocUnsubscribe", "target", readme);
		assertFalse(entry(run("open").getJSONArray("files"), "readme.txt").getBoolean("subscribed"));
	}

	@Test
	void snapshotsFollowTheVersions() throws Exception {
		String readme = hash(host, "readme.txt");
		// Two minor snapshots then a major one give the versions 0.1, 0.2 and 1.0, read in history
		// order.
		run("vdocSnapshotMinor", "target", readme);
		run("vdocSnapshotMinor", "target", readme);
		run("vdocSnapshotMajor", "target", readme);
		List<String> versions = new ArrayList<>();
		((IFile) element(readme)).getHistory().getSnapshots().forEach(snapshot -> versions.add(snapshot.getDescription()));
		assertEquals(List.of("0.1", "0.2", "1.0"), versions);
	}

	@Test
	void publishNewContents() throws Exception {
		String readme = hash(host, "readme.txt");
		// vdocUpload names the publish action and selectedFile the file whose content the uploaded
		// file replaces; the file keeps its name.
		JSONObject published = host.upload(Map.of("rootLibrary", "Documents", "vdocUpload", "vdocPublish", "selectedFile", readme),
				Map.of("readme.txt", "v1".getBytes(StandardCharsets.UTF_8)));
		assertEquals("readme.txt", name(published));
		assertEquals("v1", run("get", "target", readme).getString("content"));
		host.upload(Map.of("rootLibrary", "Documents", "vdocUpload", "vdocPublishMajor", "selectedFile", readme), Map.of("readme.txt", "v2".getBytes(StandardCharsets.UTF_8)));
		assertEquals("v2", run("get", "target", readme).getString("content"));
		IFile file = (IFile) element(readme);
		// The first snapshot in the history reads 1.0 after the major publish.
		assertEquals("1.0", file.getHistory().getSnapshots().iterator().next().getDescription());
		// An unknown vdocUpload action is reported under err with errUnknownCmd.
		assertEquals("errUnknownCmd", host.upload(Map.of("rootLibrary", "Documents", "vdocUpload", "vdocSing", "selectedFile", readme),
				Map.of("readme.txt", new byte[] { 1 })).getString("err"));
	}
}
