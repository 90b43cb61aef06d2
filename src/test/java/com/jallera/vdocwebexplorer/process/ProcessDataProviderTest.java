/*
 * Checks the process connector: elFinder commands are sent as GET queries with the seeded
 * component parameters appended, the answers are parsed as JSON, and file or tree entry names are
 * compared. Paths such as category/Hardware/John Doe become target hashes through PathUtils. The
 * first segment names a tree, the next ones metadata values, and a leaf lists attachments. Other
 * tree definitions, the state setting and an unknown catalog are covered by editing the parameter
 * string with text replacement.
 */
package com.jallera.vdocwebexplorer.process;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jallera.vdocwebexplorer.utils.PathUtils;

import java.io.InputStream;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.jupiter.api.Test;

import standin.HostClient;
import standin.host.ProcessSeed;

/** The process connector over the seeded orders, with the parameters of the seeded component. */
class ProcessDataProviderTest {
	/**
	 * A leaf path: the category tree, then a category value, then a requester value.
	 */
	private static final String ORDERS = "category/Hardware/John Doe";

	@Test
	void openWithoutTargetListsEachReadableTreeWithItsFirstLevel() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			// Set.copyOf compares without relying on the order of the entries.
			assertEquals(Set.of("Orders by category", "Hardware", "Software", "Orders by requester", "John Doe", "Anna Smith"),
					Set.copyOf(names(open(client, null), "files")));
			// asmith lacks the Purchasers profile of the requester tree
			assertEquals(Set.of("Orders by category", "Hardware", "Software"), Set.copyOf(names(open(client.as("asmith"), null), "files")));
			// A tree name alone as the path opens that tree as the current folder.
			assertEquals("Orders by requester", open(client.as("jdoe"), "requester").getJSONObject("cwd").getString("name"));
		}
	}

	/** Down the trees as a Purchaser: the metadata values as folders, then the attachments of the documents in the profile's states. */
	@Test
	void openDownTheTreeListsMetadataValuesThenAttachments() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			// Lists the trees first, as the explorer does when it loads.
			open(client, null);
			assertEquals(Set.of("John Doe", "Anna Smith"), Set.copyOf(names(open(client, "category/Hardware"), "files")));
			assertEquals(List.of("Anna Smith"), names(open(client, "category/Software"), "files"));
			JSONObject leaf = open(client, ORDERS);
			// At a leaf, the entries are the attachments, each with its MIME type.
			assertEquals(List.of("report.txt"), names(leaf, "files"));
			assertEquals("text/plain", leaf.getJSONArray("files").getJSONObject(0).getString("mime"));
			assertEquals(List.of("notes.txt"), names(open(client, "category/Hardware/Anna Smith"), "files"));
			assertEquals(List.of("Category Hardware"), names(open(client, "requester/John Doe"), "files"));
			assertEquals(List.of("report.txt"), names(open(client, "requester/John Doe/Category Hardware"), "files"));
			// Swapping the second level of the definition from requester to status makes status
			// values the folders under Hardware.
			String byStatus = ProcessSeed.DATA_PROVIDER_PARAMS.replace("[category]/[requester]", "[category]/[status]");
			assertEquals(Set.of("Approved", "Draft"), Set.copyOf(names(command(client, "open", "category/Hardware", byStatus), "files")));
		}
	}

	/** Without the profile the global states apply; without a status field every document counts. */
	@Test
	void statusValuesFollowTheProfileOrTheGlobalSetting() throws Exception {
		try (HostClient client = new HostClient("asmith")) {
			// Without the profile, no Network folder is listed; removing the status field line
			// below makes it appear, so the state filter is what hides it.
			assertFalse(names(open(client, null), "files").contains("Network"));
			assertEquals(List.of("John Doe"), names(open(client, "category/Hardware"), "files"));
			// This user gets two attachments at the same leaf where the profile user gets one.
			assertEquals(Set.of("report.txt", "logo.png"), Set.copyOf(names(open(client, ORDERS), "files")));
			String allStates = ProcessSeed.DATA_PROVIDER_PARAMS.replace("status.definition.field=status\n", "");
			assertTrue(names(command(client, "open", null, allStates), "files").contains("Network"));
		}
	}

	@Test
	void treeAndParentsOfALeafFolder() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			open(client, null);
			// tree answers the entries from the leaf up to the tree's root: leaf, category, tree.
			assertEquals(List.of("John Doe", "Hardware", "Orders by category"), names(command(client, "tree", ORDERS, ProcessSeed.DATA_PROVIDER_PARAMS), "tree"));
			// parents lists the parent first, then the leaf and its siblings, whose order is not
			// fixed, hence the set comparison.
			List<String> parents = names(command(client, "parents", ORDERS, ProcessSeed.DATA_PROVIDER_PARAMS), "tree");
			assertEquals("Hardware", parents.get(0));
			assertEquals(Set.of("John Doe", "Anna Smith"), Set.copyOf(parents.subList(1, parents.size())));
			// The parent of a first-level folder is the tree itself.
			assertEquals("Orders by category", names(command(client, "parents", "category/Hardware", ProcessSeed.DATA_PROVIDER_PARAMS), "tree").get(0));
		}
	}

	@Test
	void fileDownloadStreamsTheAttachmentAndChangesAreNotAllowed() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			open(client, null);
			open(client, "category/Hardware");
			JSONObject report = open(client, ORDERS).getJSONArray("files").getJSONObject(0);
			// download=1 asks for the attachment as a file; the process parameters must still be
			// appended.
			HttpResponse<byte[]> file = client.get("/navigation/VDocWEBExplorer/explorer?cmd=file&download=1" + HostClient.query("target", report.getString("hash"))
					+ HostClient.process(ProcessSeed.DATA_PROVIDER_PARAMS));
			assertEquals("attachment; filename=\"report.txt\"", file.headers().firstValue("Content-Disposition").orElse(""));
			try (InputStream seed = getClass().getClassLoader().getResourceAsStream("standin/seed/report.txt")) {
				byte[] content = seed.readAllBytes();
				assertArrayEquals(content, file.body());
				// The public link is absolute, so its scheme and host are stripped before fetching
				// it as an anonymous user.
				assertArrayEquals(content, client.as("anonymous").get(report.getString("publicLink").replaceFirst("http://[^/]+", "")).body(), "the public link");
			}
			// asmith may not see the Draft order's attachment that jdoe lists
			String notes = open(client.as("jdoe"), "category/Hardware/Anna Smith").getJSONArray("files").getJSONObject(0).getString("hash");
			assertEquals(404, client.as("asmith").get("/navigation/VDocWEBExplorer/explorer?cmd=file&download=1" + HostClient.query("target", notes)
					+ HostClient.process(ProcessSeed.DATA_PROVIDER_PARAMS)).statusCode());
			// The page model holds the refused actions as one string; each must appear in quotes.
			String notAllowed = new JSONObject(HostClient.text(client.as("jdoe").get("/portal/page/processExplorer"))).getJSONObject("model").getString("elFinderNotAllowedActions");
			for (String action : new String[] { "mkdir", "mkfile", "upload", "rm", "rename", "paste", "duplicate", "edit" }) {
				assertTrue(notAllowed.contains("\"" + action + "\""), action);
			}
		}
	}

	@Test
	void unknownCatalogIsReported() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			HttpResponse<byte[]> answer = client.get("/navigation/VDocWEBExplorer/explorer?cmd=open"
					+ HostClient.process(ProcessSeed.DATA_PROVIDER_PARAMS.replace("catalog.name=Purchasing", "catalog.name=Sales")));
			// A catalog name that does not exist makes the connector answer 500 with a message.
			assertEquals(500, answer.statusCode());
			assertTrue(HostClient.text(answer).contains("Unable to find a resource definition"));
		}
	}

	private static JSONObject open(HostClient client, String path) throws Exception {
		return command(client, "open", path, ProcessSeed.DATA_PROVIDER_PARAMS);
	}

	/** The connector's answer for the folder at the path (trees' list when null), with the component's parameters. */
	private static JSONObject command(HostClient client, String cmd, String path, String providerParams) throws Exception {
		// A null path sends no target, which lists the trees; otherwise the hash is built from the
		// tree name and the full path.
		String target = path == null ? "" : HostClient.query("target", PathUtils.encodeHash(PathUtils.getTree(path), path));
		// No status check here, so any answer body is parsed as JSON.
		return new JSONObject(HostClient.text(client.get("/navigation/VDocWEBExplorer/explorer?cmd=" + cmd + target + HostClient.process(providerParams))));
	}

	private static List<String> names(JSONObject answer, String key) throws Exception {
		// Collects the "name" of each entry under the key, keeping the answer's order.
		JSONArray elements = answer.getJSONArray(key);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < elements.length(); i++) {
			names.add(elements.getJSONObject(i).getString("name"));
		}
		return names;
	}
}
