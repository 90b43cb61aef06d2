/*
 * Drives the explorer's server-side screens over HTTP as a logged-in user. Each test opens a
 * screen through the same ajax call the explorer's buttons use, then posts change, press or delete
 * events and checks the JSON answer: the screen name, html and scripts. It then reads the library
 * back through the connector to prove what was stored. Event posts carry no screen id, so they act
 * on the screen the same client opened last. Mail is checked by pointing the outbox setting at a
 * temporary folder and parsing the files written there.
 */
package com.jallera.vdocwebexplorer.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.modules.IBaseLibraryModule.SubscriptionFrequency;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.jallera.vdocwebexplorer.utils.URIUtils;

import java.io.InputStream;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.HostClient;
import standin.vdoc.Vdoc;

class ScreensTest {
	/**
	 * Page context appended to every open call; the notify test expects the mail's links to point
	 * at this same folderExplorer content.
	 */
	private static final String PAGE = "?site=intranet&topic=/folderExplorer&content=/intranet/folderExplorer";

	@Test
	void fileInformationStoresAChangedFieldAndRefreshesTheExplorer() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			// Opens the edit form on the selected file's hash; the form comes back for a lightbox
			// and already holds the seeded title.
			JSONObject screen = open(client, "fileInformation", "edit", hashes(client, "readme.txt"));
			assertEquals("lightbox", screen.getString("target"));
			assertTrue(screen.getString("html").contains("value=\"Read me first\""));
			// A change only updates the open form; nothing is stored until saveandclose is
			// pressed.
			event(client, "change", "name", "title", "value", "Read me now");
			JSONObject saved = event(client, "press", "name", "saveandclose");
			// A closed screen answers without a "screen" key, and its first script resyncs the
			// elFinder instance so the explorer shows the new title.
			assertFalse(saved.has("screen"));
			assertTrue(saved.getJSONArray("scripts").getString(0).contains("elfinder('instance').sync()"));
			// Reading the title back through the connector proves it was stored, not only shown in
			// the form.
			assertEquals("Read me now", element(client, "readme.txt").getJSONObject("attrs").getJSONObject("title").getString("value"));
		}
	}

	@Test
	void notifySendsOneMailToTheDistinctAddressesInTheChosenLanguage(@TempDir Path outbox) throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			// SETTINGS is static and shared, so the outbox must point at this test's temporary
			// folder before any mail is sent.
			Vdoc.SETTINGS.setProperty("standin.mail.outbox", outbox.toString());
			String html = open(client, "notify", "form", hashes(client, "readme.txt")).getString("html");
			// French is the preselected language, so the default subject is rendered in French.
			assertTrue(html.contains("<option value=\"fr\" selected>French</option><option value=\"en\">English</option>"));
			assertTrue(html.contains("value=\"Fichiers partagés avec vous\""));
			// The change answer carries the re-rendered form: subject and body switch to English.
			html = event(client, "change", "name", "langField", "value", "en").getString("html");
			assertTrue(html.contains("value=\"Files shared with you\""));
			assertTrue(html.contains("value=\"John Doe shares with you these files of the library Documents.\""));
			// Logins and group names are given as one comma-separated value with spaces.
			event(client, "change", "name", "fldUsers", "value", "asmith, pmartin");
			event(client, "change", "name", "fldGroups", "value", "writers, readers");
			JSONObject sent = event(client, "press", "name", "saveandclose");
			assertFalse(sent.has("screen"));
			assertEquals("displayMessage(\"The message is sent\")", sent.getJSONArray("scripts").getString(0));

			// Exactly one file is written: a single message to all recipients, not one per person.
			List<Path> mails = mails(outbox);
			assertEquals(1, mails.size());
			try (InputStream in = Files.newInputStream(mails.get(0))) {
				MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()), in);
				assertEquals("Files shared with you", mail.getSubject());
				// Two users and two groups give only two addresses, all in BCC, so the recipients
				// are reduced to distinct addresses; sorting makes the comparison independent of
				// order.
				assertEquals(List.of("asmith@example.com", "jdoe@example.com"),
						Arrays.stream(mail.getRecipients(Message.RecipientType.BCC)).map(Object::toString).sorted().toList());
				assertTrue(mail.getContentType().startsWith("text/html"));
				String content = mail.getContent().toString();
				// The HTML body links to the explorer page with an elf_ hash anchor and names each
				// shared file.
				assertTrue(content.contains("/easysite/intranet/folderExplorer#elf_"));
				assertTrue(content.contains("<span>readme.txt</span>"));
			}
		}
	}

	@Test
	void notifyWithNobodyOrOnlyPeopleWithoutEmailSendsNothing(@TempDir Path outbox) throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			Vdoc.SETTINGS.setProperty("standin.mail.outbox", outbox.toString());
			open(client, "notify", "form", hashes(client, "readme.txt"));
			// With no user or group chosen, saving keeps the form open (screen is still
			// notify/form) and only shows a message.
			JSONObject empty = event(client, "press", "name", "saveandclose");
			assertEquals("notify/form", empty.getString("screen"));
			assertEquals("displayMessage(\"Choose at least one user or group\")", empty.getJSONArray("scripts").getString(0));

			// A user without an address passes the first check but fails the second one.
			event(client, "change", "name", "fldUsers", "value", "pmartin");
			JSONObject noMail = event(client, "press", "name", "saveandclose");
			assertEquals("notify/form", noMail.getString("screen"));
			assertEquals("displayMessage(\"None of the chosen recipients has an e-mail address\")", noMail.getJSONArray("scripts").getString(0));
			// Neither refused save writes a file, so the outbox stays empty.
			assertEquals(List.of(), mails(outbox));
		}
	}

	@Test
	void securityGroupListsThePermissionsSortedAndBreaksTheirInheritance() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			// Opens the security screen on the folder Reports, selected by its hash.
			JSONObject group = open(client, "webexplorer", "securityGroup", hashes(client, "Reports"));
			String html = group.getString("html");
			assertEquals("webexplorer/securityGroup", group.getString("screen"));
			// The html root carries a data-uid of "w" plus digits; events name widgets by such
			// uids.
			assertTrue(html.startsWith("<div data-uid=\"w") && html.contains("class=\"group\"><h2>Security of Reports</h2>"));
			assertTrue(html.contains("name=\"close\" class=\"btn main\">Close</button>"));
			// Rows are ordered by permission (read, then write, then grant) and within it by
			// entity, so readers comes before writers.
			assertTrue(html.indexOf("<td>read</td>") < html.indexOf("<td>write</td>") && html.indexOf("<td>write</td>") < html.indexOf("<td>grant</td>"));
			assertTrue(html.indexOf("[readers]") < html.indexOf("[writers]"));
			// Splitting on the button name and subtracting one counts its occurrences: four
			// breakInheritage buttons.
			assertEquals(4, html.split("name=\"breakInheritage\"").length - 1);
			// Presses the first breakInheritage button by its uid. Afterwards no such button
			// remains, while the rows and the create and delete buttons stay.
			html = event(client, "press", "name", uid(html, "data-uid=\"(w\\d+)\" name=\"breakInheritage\"")).getString("html");
			assertFalse(html.contains("breakInheritage"));
			assertTrue(html.contains("[readers]") && html.contains("name=\"create\"") && html.contains("name=\"delete\""));
		}
	}

	@Test
	void securityGroupOfAUserWithoutTheGrantRightOnlyShowsThePermissions() throws Exception {
		// A user without the grant right sees the permissions read-only.
		try (HostClient client = new HostClient("asmith")) {
			String html = open(client, "webexplorer", "securityGroup", hashes(client, "readme.txt")).getString("html");
			assertTrue(html.contains("[readers]") && html.contains("name=\"close\""));
			// Each editing control must be absent; the failure message names the one that was
			// found.
			for (String hidden : new String[] { "breakInheritage", "name=\"create\"", "name=\"select\"", "name=\"delete\"" }) {
				assertFalse(html.contains(hidden), hidden);
			}
			// Posting delete directly is refused with 403, so hiding the button is backed by a
			// server check.
			assertEquals(403, client.post("/screen/delete?lines=0", "application/x-www-form-urlencoded", new byte[0]).statusCode());
		}
	}

	@Test
	void securityFormLetsTheReaderWriteInAFolder() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			String reports = element(client, "Reports").getString("hash");
			// Before any permission is added, a mkdir by the second user answers with an error.
			assertTrue(client.as("asmith").explorer("mkdir", "rootLibrary", "Documents", "target", reports, "name", "Mine").has("error"));
			open(client.as("jdoe"), "webexplorer", "securityGroup", hashes(client, "Reports"));
			// Pressing create swaps the open screen to the permission form.
			assertEquals("webexplorer/securityForm", event(client, "press", "name", "create").getString("screen"));
			event(client, "change", "name", "permission", "value", "write");
			event(client, "change", "name", "entities", "value", "asmith");
			// Saving the form returns to the group screen, which now lists the new entity.
			JSONObject group = event(client, "press", "name", "saveandclose");
			assertEquals("webexplorer/securityGroup", group.getString("screen"));
			assertTrue(group.getString("html").contains("[asmith]"));
			// With the write permission in place, the same mkdir succeeds and the answer lists the
			// new folder.
			JSONObject added = client.as("asmith").explorer("mkdir", "rootLibrary", "Documents", "target", reports, "name", "Mine");
			assertEquals("Mine", added.getJSONArray("added").getJSONObject(0).getString("name"));
		}
	}

	@Test
	void subscriptionsGroupListsSwitchesAndDeletesTheSubscriptions() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			String projects = element(client, "Projects").getString("hash");
			// Subscribes to the folder Projects and then to a file inside it, using the custom
			// vdocSubscribe command.
			client.explorer("vdocSubscribe", "rootLibrary", "Documents", "target", projects);
			client.explorer("vdocSubscribe", "rootLibrary", "Documents", "target", element(client, "plan.docx", projects).getString("hash"));
			String html = subscriptions(client).getString("html");
			// Each row shows type, icon, name and parent path; the folder's parent is "/" and the
			// file's parent is "/Projects".
			assertTrue(html.contains("<td>Folder</td><td><img") && html.contains("folder.png\" alt=\"\"></td><td>Projects</td><td>/</td><td>20"));
			assertTrue(html.contains("<td>File</td><td><img") && html.contains("ext-docx.png\" alt=\"\"></td><td>plan.docx</td><td>/Projects</td><td>20"));
			// Both rows link to the Projects hash, so a file's "Reach location" opens its parent
			// folder; the link carries a t= query value.
			assertEquals(2, html.split("/easysite/intranet/folderExplorer/index\\?t=\\d+#elf_" + projects + "\">Reach location</a>").length - 1);
			// Only one switch exists, on the folder row, and it is checked: a folder subscription
			// starts recursive.
			String recursive = uid(html, "type=\"checkbox\" name=\"(w\\d+)\" class=\"checkbox btn-switch\" checked");
			assertEquals(1, html.split("btn-switch").length - 1);

			// Turning the switch off is saved at once, with no save button.
			JSONObject switched = event(client, "change", "name", recursive, "value", "false");
			assertEquals("displayMessage(\"Saved\")", switched.getJSONArray("scripts").getString(0));
			// Reopening the screen shows the switch unchecked.
			assertTrue(subscriptions(client).getString("html").contains("class=\"checkbox btn-switch\" data-throw-events=\"true\">"));

			JSONObject deleted = event(client, "delete", "lines", "0");
			assertTrue(deleted.getJSONArray("scripts").getString(0).contains("elfinder('instance').sync()"));
			assertFalse(deleted.getString("html").contains("<td>Projects</td>"));
			assertFalse(element(client, "Projects").getBoolean("subscribed"));
		}
	}

	@Test
	void frequencyIsDailyWhenNoneWasStoredThenTheChosenOne() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			ILibraryModule module = Modules.getLibraryModule();
			// The root hash is decoded into a protocol URI to fetch the library object the module
			// reads the frequency of.
			ILibrary library = (ILibrary) module.getElementByProtocolURI(URIUtils.decodeProtocolURI(root(client)));
			String html = subscriptions(client).getString("html");
			assertTrue(html.contains("value=\"daily\" checked> Daily"));
			// Both the screen and the module report daily before anything has been chosen.
			assertEquals(SubscriptionFrequency.DAILY, module.getSubscriptionFrequency(module.getContextByLogin("jdoe"), library));

			// Targets the first radio button's uid and sends the value weekly.
			JSONObject chosen = event(client, "change", "name", uid(html, "type=\"radio\" name=\"(w\\d+)\""), "value", "weekly");
			assertEquals("displayMessage(\"The frequency is saved\")", chosen.getJSONArray("scripts").getString(0));
			// The reopened screen reads the stored choice back.
			assertTrue(subscriptions(client).getString("html").contains("value=\"weekly\" checked> Weekly"));
		}
	}

	/** Opens the screen as the explorer's custom button does (ajax call of webexplorerScreenOpen). */
	private static JSONObject open(HostClient client, String name, String action, JSONObject parameters) throws Exception {
		// Body shape: {"screen":{"name","action"},"parameters":{...}}, sent as UTF-8 JSON with the
		// page context in the query string.
		JSONObject data = new JSONObject().put("screen", new JSONObject().put("name", name).put("action", action)).put("parameters", parameters);
		return json(client.post("/screen/ajax/webexplorerScreenOpen" + PAGE, "application/json", data.toString().getBytes(StandardCharsets.UTF_8)));
	}

	/** An event on the open screen: change, press or delete, with its parameters. */
	private static JSONObject event(HostClient client, String action, String... pairs) throws Exception {
		// query() output starts with "&", as its other uses append it after a parameter, so
		// substring(1) drops it after the "?". The body is empty; every parameter travels in the
		// URL.
		return json(client.post("/screen/" + action + "?" + HostClient.query(pairs).substring(1), "application/x-www-form-urlencoded", new byte[0]));
	}

	private static JSONObject json(HttpResponse<byte[]> response) throws Exception {
		// Any status other than 200 fails the test and shows the response text as the message.
		assertEquals(200, response.statusCode(), HostClient.text(response));
		return new JSONObject(HostClient.text(response));
	}

	/** The element of that name at the root of the Documents library, as the connector shows it. */
	private static JSONObject element(HostClient client, String name) throws Exception {
		return element(client, name, null);
	}

	/** The element of that name in the folder of that hash (null: the library's root). */
	private static JSONObject element(HostClient client, String name, String folder) throws Exception {
		// The root is opened with init=1, a subfolder with target set to its hash; only the files
		// of that folder are searched.
		JSONArray files = client.explorer("open", "rootLibrary", "Documents", folder == null ? "init" : "target", folder == null ? "1" : folder).getJSONArray("files");
		for (int i = 0; i < files.length(); i++) {
			// First entry with an exact name match wins.
			if (files.getJSONObject(i).getString("name").equals(name)) {
				return files.getJSONObject(i);
			}
		}
		// A missing name fails the test with that name as the message.
		throw new AssertionError(name);
	}

	private static JSONObject hashes(HostClient client, String name) throws Exception {
		// A one-hash selection, the parameter form the screens take for the chosen files.
		return new JSONObject().put("hashes", new JSONArray().put(element(client, name).getString("hash")));
	}

	/** The subscriptions screen of the Documents library, as its button opens it. */
	private static JSONObject subscriptions(HostClient client) throws Exception {
		// categoryMode is sent as the string "false", not a boolean.
		return open(client, "subscriptionsGroup", "edit", new JSONObject().put("root", root(client)).put("categoryMode", "false"));
	}

	private static String root(HostClient client) throws Exception {
		// The cwd hash of the opened root identifies the library.
		return client.explorer("open", "rootLibrary", "Documents", "init", "1").getJSONObject("cwd").getString("hash");
	}

	private static String uid(String html, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(html);
		// No match fails the test with the pattern as the message; otherwise group 1 is returned.
		assertTrue(matcher.find(), regex);
		return matcher.group(1);
	}

	private static List<Path> mails(Path outbox) throws Exception {
		// The stream is closed by try-with-resources; an empty outbox gives an empty list, which
		// equals List.of().
		try (Stream<Path> files = Files.list(outbox)) {
			return files.toList();
		}
	}
}
