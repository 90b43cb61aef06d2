/*
 * Checks what the portal component endpoints return for several configured explorer instances: the
 * page model, the editor state and the page block. Each test opens a HostClient logged in as one
 * user and switches identity with as() where a case needs another user. The private helpers page,
 * model and editor each issue one GET and parse the body as JSON. Data-provider parameters come
 * back as a URL-encoded query string and are checked by substring, so most expected pairs are
 * wrapped in & to avoid matching the tail or head of another parameter.
 */
package com.jallera.vdocwebexplorer.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.jupiter.api.Test;

import standin.HostClient;

class PortalComponentsTest {
	@Test
	void fileCenterComponentModel() throws Exception {
		// The client is AutoCloseable, so try-with-resources closes it even when an assertion
		// fails.
		try (HostClient client = new HostClient("jdoe")) {
			JSONObject folder = model(client, "folderExplorer");
			assertFalse(folder.getBoolean("errorMessageBoolean"));
			String parameters = folder.getString("dataProviderParameters");
			// %2F is the encoded slash and %2C the encoded comma, so these read
			// rootFolder=/Documents/Projects and a comma-separated list of custom fields.
			assertTrue(parameters.contains("&rootFolder=%2FDocuments%2FProjects&"), parameters);
			assertTrue(parameters.contains("&customFields=title%2Cauthor%2Cdescription%2Csize&"), parameters);
			assertTrue(parameters.contains("&copyOverwrite=1&") && parameters.contains("&categoryMode=false&"), parameters);
			assertEquals("en", folder.getString("language"));
			assertFalse(folder.getString("elFinderNotAllowedActions").contains("upload"));
			assertEquals(List.of("properties", "notify", "subscriptions", "securityGroup"), names(folder.getJSONArray("customButtons")));
			assertTrue(folder.getBoolean("addPipeToContextMenu"));
			assertFalse(folder.getBoolean("lockdownload3d"));
			assertTrue(folder.getString("list3dExtensions").contains("stp"));
			// The customFields model maps each field to its label as a JSON object; size is in the
			// parameter list but has no entry here, and author keeps its raw name as its label.
			assertEquals("{\"title\":\"Title\",\"author\":\"author\",\"description\":\"Description\"}", folder.getString("customFields"));
			assertFalse(folder.getBoolean("httpsEnabled"));

			// as() changes the identity for the following requests; this user's settings yield
			// French and a category root.
			JSONObject category = model(client.as("asmith"), "categoryExplorer");
			parameters = category.getString("dataProviderParameters");
			assertTrue(parameters.contains("&rootCategory=Finance%2FInvoices&") && parameters.contains("&rootLibrary=Archives&"), parameters);
			assertTrue(parameters.contains("&categoryMode=true&") && parameters.contains("&userContext=asmith&"), parameters);
			// An option left unset still appears in the query, with an empty value, rather than
			// being dropped.
			assertTrue(parameters.contains("removeFromRecycleBin=&"), "an option left unset: " + parameters);
			assertEquals("fr", category.getString("language"));
			assertTrue(category.getString("elFinderNotAllowedActions").contains("upload"));
			assertEquals(List.of("properties", "subscriptions", "securityGroup"), names(category.getJSONArray("customButtons")));
			assertFalse(category.getBoolean("addPipeToContextMenu"));
			// With no custom fields configured the model holds an empty JSON object, not a missing
			// key.
			assertEquals("{}", category.getString("customFields"));

			JSONObject recycled = model(client.as("jdoe"), "recycledExplorer");
			// This instance's root cannot be resolved, so the model carries the error flag and
			// message instead of usable explorer settings.
			assertTrue(recycled.getBoolean("errorMessageBoolean"));
			assertEquals("The root element of the explorer cannot be found", recycled.getString("errorMessageContent"));
		}
	}

	@Test
	void genericComponentModelFromItsParameters() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			JSONObject model = model(client, "genericExplorer");
			String parameters = model.getString("dataProviderParameters");
			assertTrue(parameters.contains("&rootFolder=%2FDocuments%2FReports&") && parameters.contains("&rootLibrary=Documents&"), parameters);
			assertTrue(parameters.contains("&rootOrganization=DefaultOrganization&") && parameters.contains("&copyOverwrite=0&"), parameters);
			// A raw # in the query would start a URL fragment and cut the remaining parameters
			// off, so none may appear.
			assertFalse(parameters.contains("#"), parameters);
			assertFalse(model.getString("elFinderNotAllowedActions").contains("upload"));
			assertEquals(List.of("properties", "subscriptions", "securityGroup"), names(model.getJSONArray("customButtons")));
			String process = model(client, "processExplorer").getString("dataProviderParameters");
			// Spaces are encoded as + here, following form encoding, not as %20.
			assertTrue(process.contains("&tree.category.label=Orders+by+category&"), process);
		}
	}

	@Test
	void editorShowsTheSelectorOfTheRootType() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			JSONObject folder = editor(client, "folderExplorer");
			// The editor hides the selector of the root type that is not chosen: a folder root
			// hides the category selector, a category root the folder selector.
			assertEquals("[\"rootElementCategory\"]", folder.getJSONArray("hidden").toString());
			assertTrue(folder.getJSONObject("values").getString("rootElementFolder").startsWith("uri://vdoc/folder/"));
			assertEquals("[\"rootElementFolder\"]", editor(client, "categoryExplorer").getJSONArray("hidden").toString());

			// Passing rootType in the query acts as a change of type in the editor: the hidden
			// selector follows the new type and both root values are cleared to null rather than
			// carried over.
			JSONObject changed = editor(client, "folderExplorer?rootType=category");
			assertEquals("[\"rootElementFolder\"]", changed.getJSONArray("hidden").toString());
			JSONObject values = changed.getJSONObject("values");
			assertEquals("category", values.getString("rootType"));
			assertTrue(values.isNull("rootElementFolder") && values.isNull("rootElementCategory"));
			assertEquals("[\"rootElementCategory\"]", editor(client, "categoryExplorer?rootType=folder").getJSONArray("hidden").toString());
		}
	}

	@Test
	void pageOpensTheScreenNavigationOutsideEditMode() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			JSONArray block = page(client, "folderExplorer").getJSONArray("block");
			// Outside edit mode the block holds the instance name followed by a navigation
			// descriptor that opens the screen; with mode=edit only the name remains.
			assertEquals("[\"folderExplorer\",{\"navigationClass\":\"webexplorerScreenOpen\",\"navigationMethod\":\"open\"}]", block.toString());
			assertEquals("[\"folderExplorer\"]", page(client, "folderExplorer?mode=edit").getJSONArray("block").toString());
		}
	}

	/**
	 * A body that is not JSON makes the JSONObject constructor throw, which fails the test.
	 */
	private static JSONObject page(HostClient client, String instance) throws Exception {
		return new JSONObject(HostClient.text(client.get("/portal/page/" + instance)));
	}

	private static JSONObject model(HostClient client, String instance) throws Exception {
		return page(client, instance).getJSONObject("model");
	}

	private static JSONObject editor(HostClient client, String instance) throws Exception {
		return new JSONObject(HostClient.text(client.get("/portal/editor/" + instance)));
	}

	/**
	 * Names are collected in array order, so the list comparisons also check the order of the
	 * buttons.
	 */
	private static List<String> names(JSONArray buttons) throws Exception {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < buttons.length(); i++) {
			names.add(buttons.getJSONObject(i).getString("name"));
		}
		return names;
	}
}
