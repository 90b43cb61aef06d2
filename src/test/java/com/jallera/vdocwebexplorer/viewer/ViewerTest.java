/*
 * Opens the file viewer screen through the explorer's ajax open call, with the file's hash and the
 * sibling list elFinder sends. It checks the rendered html and scripts for images, converted
 * office files, 3D files and files that cannot be shown. Prev and next presses move through the
 * sibling list and re-render; a download press streams the current file. Hashes come from the
 * library connector, walked folder by folder, or from the process connector for an attachment.
 * Settings changed through Vdoc.SETTINGS apply to the views that follow in the same test.
 */
package com.jallera.vdocwebexplorer.viewer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jallera.vdocwebexplorer.utils.PathUtils;
import com.jallera.vdocwebexplorer.utils.URIUtils;

import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.jupiter.api.Test;

import standin.HostClient;
import standin.host.ProcessSeed;
import standin.vdoc.Vdoc;

class ViewerTest {
	private static final String PAGE = "?site=intranet&topic=/folderExplorer&content=/intranet/folderExplorer";
	/**
	 * The script the first view of an office file still being converted returns; convertPlan then
	 * posts the WAITING event it names.
	 */
	private static final String WAITING = "ajaxCall('EXPLORER_VIEWER','WAITING',{});";

	@Test
	void imageShowsFromItsDisplayUrlPrevNextMoveThroughTheSiblingsEmbeddedHasNoHeader() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			Map<String, String> projects = folder(client, "Projects");
			// logo.png is the last sibling, so next is disabled (pointer-events none,
			// data-has-more false) and prev is enabled.
			String html = view(client, projects, "logo.png", "plan.docx", "logo.png").getString("html");
			assertTrue(html.contains("<span class=\"viewer-title\">logo.png</span>"));
			assertTrue(html.contains("name=\"prevButton\" href=\"#\" class=\"viewerLink prevButton\" style=\"pointer-events: inherit;\" data-has-more=\"true\""));
			assertTrue(html.contains("name=\"nextButton\" href=\"#\" class=\"viewerLink nextButton\" style=\"pointer-events: none;\" data-has-more=\"false\""));
			// The image source is an absolute localhost URL carrying an oid and the file name;
			// fetching its path must return the seeded bytes.
			String url = find(html, "<img [^>]*src=\"([^\"]+)\"");
			assertTrue(url.matches("http://localhost:\\d+/portal/action/WebdriveActionEvent/oid/\\d+/fname/logo.png"), url);
			assertArrayEquals(seed("logo.png"), client.get(URI.create(url).getPath()).body());

			// prev moves to plan.docx, the first sibling, so now prev is disabled and next
			// enabled.
			html = event(client, "/screen/press?name=prevButton").getString("html");
			assertTrue(html.contains("<span class=\"viewer-title\">plan.docx</span>"));
			assertTrue(html.contains("class=\"viewerLink prevButton\" style=\"pointer-events: none;\" data-has-more=\"false\""));
			assertTrue(html.contains("class=\"viewerLink nextButton\" style=\"pointer-events: inherit;\" data-has-more=\"true\""));

			String logo = projects.get("logo.png");
			// siblings is sent as a JSON string. In embedded mode the html starts directly with
			// the viewer div, without a header.
			JSONObject embedded = open(client, new JSONObject().put("hash", logo).put("siblings", "[{\"id\":\"" + logo + "\"}]").put("embeddedMode", true).put("fullscreenMode", true));
			assertTrue(embedded.getString("html").startsWith("<div class=\"viewer\"><div class=\"viewer-content\">"));
			assertTrue(embedded.getJSONArray("scripts").toString().contains("lightBoxResize = null;"));
		}
	}

	@Test
	void officeFileIsConvertedOnceThenShownAtOnce() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			convertPlan(client);
			// A second view of a converted file needs no script and shows the iframe at once.
			JSONObject again = view(client, folder(client, "Projects"), "plan.docx", "plan.docx");
			assertEquals(0, again.getJSONArray("scripts").length());
			assertArrayEquals(seed("plan.docx"), client.get(find(again.getString("html"), "<iframe [^>]*src=\"([^\"]+)\"")).body());
		}
	}

	@Test
	void deploymentTaskEmptiesTheOfficeLinks() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			convertPlan(client);
			// The task answers with its "done" line; afterwards the stored link is gone and the
			// view waits for a conversion again.
			assertEquals("done: truncateOfficeLinks\n", HostClient.text(client.get("/task/truncateOfficeLinks")));
			assertEquals(WAITING, view(client, folder(client, "Projects"), "plan.docx", "plan.docx").getJSONArray("scripts").getString(0));
		}
	}

	@Test
	void threeDFileLogsInToTheTftServerWithItsIdOrItsContent() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			Map<String, String> alpha = folder(client, "Projects", "Alpha");
			String html = view(client, alpha, "part.stp", "part.stp").getString("html");
			// Only checks that an identifier is present; its value is not used.
			find(html, "identifier: \"([^\"]+)\"");
			// With no tft document id stored, the secure id is empty and the file's bytes are
			// embedded as a base64 data URL.
			assertTrue(html.contains("secureDocumentId: \"\""));
			assertTrue(html.contains("\"url\":\"data:application\\/octet-stream;base64," + Base64.getEncoder().encodeToString(seed("part.stp")) + "\""));

			// Posts a create-document event naming the file's protocol URI and a tft document id.
			client.post("/navigation/VDocWEBExplorer/fileConversion", "application/json", new JSONObject().put("eventName", "create-document")
					.put("protocolURI", URIUtils.decodeProtocolURI(alpha.get("part.stp"))).put("tftDocumentID", "tft-42").toString().getBytes(StandardCharsets.UTF_8));
			html = view(client, alpha, "part.stp", "part.stp").getString("html");
			// The secure id is now built from that id, and the tft-file script holds no content.
			assertTrue(html.contains("secureDocumentId: \"secure-tft-42-"));
			assertTrue(html.contains("<script type=\"application/json\" class=\"tft-file\"></script>"));

			// An empty server URL replaces the 3D view with a message.
			Vdoc.SETTINGS.setProperty("vdoc.web.explorer.tft.server.url", "");
			assertTrue(view(client, alpha, "part.stp", "part.stp").getString("html").contains("3D files cannot be shown: no 3D server is configured"));
		}
	}

	@Test
	void filesThatCannotBeShownGetTheirMessageAndDownloadUnless3DIsLocked() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			Map<String, String> alpha = folder(client, "Projects", "Alpha");
			// LICENSE is the last of three siblings, so the first prev press below reaches
			// part.stp and the second reaches notes.txt.
			assertTrue(view(client, alpha, "LICENSE", "notes.txt", "part.stp", "LICENSE").getString("html").contains("This file has no extension: it cannot be shown"));
			// The download press answers with the file itself; LICENSE's bytes match the
			// readme.txt seed.
			HttpResponse<byte[]> download = client.post("/screen/press?name=download", "text/plain", new byte[0]);
			assertEquals("attachment; filename=\"LICENSE\";", download.headers().firstValue("Content-Disposition").orElse(null));
			assertArrayEquals(seed("readme.txt"), download.body());

			// With 3D downloads locked, the download button on part.stp is disabled, and pressing
			// it returns a screen with html instead of a file.
			Vdoc.SETTINGS.setProperty("vdoc.web.explorer.file.lockdownload3d", "true");
			assertTrue(event(client, "/screen/press?name=prevButton").getString("html").contains("name=\"download\" class=\"btn\" target=\"_blank\" data-custom-renderer=\"true\" disabled=\"disabled\""));
			assertTrue(event(client, "/screen/press?name=download").has("html"));

			// notes.txt is not a 3D file, so its download still works under the lock.
			assertTrue(event(client, "/screen/press?name=prevButton").getString("html").contains("The file notes.txt cannot be shown: its type is not supported"));
			assertArrayEquals(seed("notes.txt"), client.post("/screen/press?name=download", "text/plain", new byte[0]).body());

			// Hashes of the attachments at a process leaf, taken from the process connector's open
			// answer.
			Map<String, String> attachments = hashes(new HashMap<>(), new JSONObject(HostClient.text(client.get("/navigation/VDocWEBExplorer/explorer?cmd=open" + HostClient.query("target",
					PathUtils.encodeHash("category", "category/Hardware/John Doe")) + HostClient.process(ProcessSeed.DATA_PROVIDER_PARAMS)))).getJSONArray("files"));
			assertTrue(view(client, attachments, "report.txt", "report.txt").getString("html").contains("The file report.txt cannot be shown"));
			// The download press works for a process attachment too.
			assertArrayEquals(seed("report.txt"), client.post("/screen/press?name=download", "text/plain", new byte[0]).body(), "a process attachment");
		}
	}

	/** Opens plan.docx: the conversion runs, then the waiting call stores the link and the document shows. */
	private static void convertPlan(HostClient client) throws Exception {
		JSONObject first = view(client, folder(client, "Projects"), "plan.docx", "plan.docx");
		// The first view returns the WAITING script and a loading message instead of the document.
		assertEquals(WAITING, first.getJSONArray("scripts").getString(0));
		assertTrue(first.getString("html").contains("class=\"loading-message\">Loading..."));
		// Posting the WAITING event stores the link; the answer fires an event on a w-uid widget
		// and brings the iframe.
		JSONObject ready = event(client, "/screen/ajax/EXPLORER_VIEWER?event=WAITING");
		assertTrue(ready.getString("answer").startsWith("fireEvent('w"));
		assertTrue(ready.getString("html").contains("<iframe"));
	}

	/** The names and hashes of the elements of the Documents library down to the folder at that path. */
	private static Map<String, String> folder(HostClient client, String... path) throws Exception {
		Map<String, String> hashes = new HashMap<>();
		String target = null;
		// For folder(client, "Projects", "Alpha") this opens the root, Projects and Alpha, three
		// opens. Names from all levels share one map, so a later level overwrites an equal name.
		for (int level = 0; level <= path.length; level++) {
			hashes(hashes, client.explorer("open", "rootLibrary", "Documents", target == null ? "init" : "target", target == null ? "1" : target).getJSONArray("files"));
			// After the last level the target becomes null, and the loop ends before it is used.
			target = level < path.length ? hashes.get(path[level]) : null;
		}
		return hashes;
	}

	/** Adds the names and hashes of the connector's entries. */
	private static Map<String, String> hashes(Map<String, String> hashes, JSONArray files) throws Exception {
		for (int i = 0; i < files.length(); i++) {
			// A repeated name keeps the last hash seen.
			hashes.put(files.getJSONObject(i).getString("name"), files.getJSONObject(i).getString("hash"));
		}
		return hashes;
	}

	/** Opens the viewer on a file, with the siblings elFinder gives. */
	private static JSONObject view(HostClient client, Map<String, String> folder, String file, String... siblings) throws Exception {
		JSONArray ids = new JSONArray();
		for (String sibling : siblings) {
			// A sibling name missing from the map puts a null id.
			ids.put(new JSONObject().put("id", folder.get(sibling)));
		}
		// The siblings go as a JSON string, not as an array.
		return open(client, new JSONObject().put("hash", folder.get(file)).put("siblings", ids.toString()));
	}

	private static JSONObject open(HostClient client, JSONObject parameters) throws Exception {
		JSONObject data = new JSONObject().put("screen", new JSONObject().put("name", "webexplorerViewer").put("action", "open")).put("parameters", parameters);
		return json(client.post("/screen/ajax/webexplorerScreenOpen" + PAGE, "application/json", data.toString().getBytes(StandardCharsets.UTF_8)));
	}

	private static JSONObject event(HostClient client, String path) throws Exception {
		// Events carry everything in the path; the body is empty.
		return json(client.post(path, "application/json", new byte[0]));
	}

	private static JSONObject json(HttpResponse<byte[]> response) throws Exception {
		assertEquals(200, response.statusCode(), HostClient.text(response));
		return new JSONObject(HostClient.text(response));
	}

	private static String find(String html, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(html);
		assertTrue(matcher.find(), regex);
		return matcher.group(1);
	}

	private static byte[] seed(String name) throws Exception {
		// Reads the seeded file of that name from the test classpath to compare bytes.
		try (InputStream in = ViewerTest.class.getClassLoader().getResourceAsStream("standin/seed/" + name)) {
			return in.readAllBytes();
		}
	}
}
