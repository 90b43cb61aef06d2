/*
 * Exercises the controllers that serve files: public links, thumbnails and the conversion
 * callback. Each test first finds a file's connector entry through file(), which opens the
 * Documents library with init and then descends folder by folder using each entry's hash. It then
 * requests the link that entry carries, reduced by path() to its raw path and query so the client
 * sends it to its own host. Expected content is compared byte for byte with the classpath resource
 * of the same name under the seed folder.
 */
package com.jallera.vdocwebexplorer.controllers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jallera.vdocwebexplorer.utils.URIUtils;

import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.jupiter.api.Test;

import standin.HostClient;

class FileControllersTest {
	/**
	 * Conversion events are posted to this path as a JSON body.
	 */
	private static final String CONVERSION = "/navigation/VDocWEBExplorer/fileConversion";

	@Test
	void publicLinkStreamsTheFileInline() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			HttpResponse<byte[]> response = client.get(path(file(client, "readme.txt").getString("publicLink")));
			assertEquals(200, response.statusCode());
			assertEquals("text/plain", response.headers().firstValue("Content-Type").orElse(null));
			// The disposition is inline, not attachment, so a browser shows the file instead of
			// saving it.
			assertEquals("inline; filename=\"readme.txt\"", response.headers().firstValue("Content-Disposition").orElse(null));
			assertArrayEquals(seed("readme.txt"), response.body());
		}
	}

	@Test
	void publicLinkOfAnUnknownFileOrOfAValueThatDoesNotDecrypt() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			JSONObject readme = file(client, "readme.txt");
			// removeFromRecycleBin=true purges the file, so the link handed out before now finds
			// nothing and answers 404.
			client.explorer("rm", "rootLibrary", "Documents", "targets[]", readme.getString("hash"), "removeFromRecycleBin", "true");
			assertEquals(404, client.get(path(readme.getString("publicLink"))).statusCode());

			// A link value that cannot be decrypted is a server error with a message, unlike the
			// 404 of a file that no longer exists.
			HttpResponse<byte[]> invalid = client.get("/navigation/VDocWEBExplorer/fileLink?f=abc");
			assertEquals(500, invalid.statusCode());
			assertTrue(HostClient.text(invalid).contains("This link is not valid"));
		}
	}

	@Test
	void thumbnailOfAnImageThenNotModified() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			String thumbnail = file(client, "logo.png", "Projects").getString("tmb");
			HttpResponse<byte[]> response = client.get(path(thumbnail));
			assertEquals(200, response.statusCode());
			assertEquals("image/png", response.headers().firstValue("Content-Type").orElse(null));
			// The Last-Modified value is kept to be sent back as If-Modified-Since.
			String lastModified = response.headers().firstValue("Last-Modified").orElseThrow();

			// Echoing the exact Last-Modified value yields 304 Not Modified; a different date
			// yields a full 200 response.
			assertEquals(304, conditional(client, thumbnail, lastModified).statusCode());
			assertEquals(200, conditional(client, thumbnail, "Thu, 01 Jan 2026 00:00:00 GMT").statusCode());
		}
	}

	@Test
	void noThumbnailForAFileThatIsNotAnImage() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			// A file that is not an image still carries a tmb link, but that link answers 204 No
			// Content.
			assertEquals(204, client.get(path(file(client, "readme.txt").getString("tmb"))).statusCode());
		}
	}

	@Test
	void conversionCallbackSendsTheMissingFilesOfTheFolder() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			// The hash is an encoded protocol URI; the callback expects the decoded form.
			String uri = URIUtils.decodeProtocolURI(file(client, "part.stp", "Projects", "Alpha").getString("hash"));
			JSONObject answer = new JSONObject(HostClient.text(conversion(client, new JSONObject().put("eventName", "missing-files")
					.put("protocolURI", uri).put("result", new JSONObject().put("missingFiles", new JSONArray().put("notes.txt").put("gear.stp"))))));
			JSONArray found = answer.getJSONArray("missingFilesBase64");
			assertEquals(1, found.length());
			assertEquals("notes.txt", found.getJSONObject(0).getString("name"));
			assertEquals("data:application/octet-stream;base64," + Base64.getEncoder().encodeToString(seed("notes.txt")),
					found.getJSONObject(0).getString("url"));
			assertEquals("[\"gear.stp\"]", answer.getJSONArray("additionalMissingFiles").toString());

			// The anonymous caller cannot read notes.txt, so the same request inlines nothing and
			// lists notes.txt among the additional missing files.
			answer = new JSONObject(HostClient.text(conversion(client.as("anonymous"), new JSONObject().put("eventName", "missing-files")
					.put("protocolURI", uri).put("result", new JSONObject().put("missingFiles", new JSONArray().put("notes.txt"))))));
			assertEquals(0, answer.getJSONArray("missingFilesBase64").length(), "a file the caller cannot read");
			assertEquals("[\"notes.txt\"]", answer.getJSONArray("additionalMissingFiles").toString());
		}
	}

	@Test
	void conversionCallbackWithAnotherEventNameFails() throws Exception {
		try (HostClient client = new HostClient("jdoe")) {
			String uri = URIUtils.decodeProtocolURI(file(client, "part.stp", "Projects", "Alpha").getString("hash"));
			// Only the missing-files event is handled; any other event name makes the controller
			// answer 500 with an error message.
			HttpResponse<byte[]> response = conversion(client, new JSONObject().put("eventName", "deleted").put("protocolURI", uri));
			assertEquals(500, response.statusCode());
			assertTrue(HostClient.text(response).contains("The controller has been called with an incorrect event name"));
		}
	}

	/** The connector's entry for the file, in the Documents library's folders named from its root. */
	private static JSONObject file(HostClient client, String name, String... folders) throws Exception {
		// init=1 opens the library root; every later open addresses a folder by its hash in
		// target.
		JSONObject answer = client.explorer("open", "rootLibrary", "Documents", "init", "1");
		for (String folder : folders) {
			// Each step opens the child folder found by name in the previous answer, so folders
			// must be given from the root down.
			answer = client.explorer("open", "rootLibrary", "Documents", "target", entry(answer, folder).getString("hash"));
		}
		return entry(answer, name);
	}

	private static JSONObject entry(JSONObject answer, String name) throws Exception {
		JSONArray files = answer.getJSONArray("files");
		for (int i = 0; i < files.length(); i++) {
			if (files.getJSONObject(i).getString("name").equals(name)) {
				return files.getJSONObject(i);
			}
		}
		// A name that is absent fails the test and prints the whole answer.
		throw new AssertionError(name + " not in " + answer);
	}

	/** The path and query of a link the connector hands out. */
	private static String path(String link) {
		URI uri = URI.create(link);
		// Scheme and host are dropped and the raw, still-encoded path and query are kept, so
		// encoded characters in the link are not decoded twice.
		return uri.getRawPath() + "?" + uri.getRawQuery();
	}

	private static HttpResponse<byte[]> conditional(HostClient client, String link, String since) throws Exception {
		// The full link is used as given, with If-Modified-Since added to make the request
		// conditional.
		return client.send(HttpRequest.newBuilder(URI.create(link)).header("If-Modified-Since", since));
	}

	private static HttpResponse<byte[]> conversion(HostClient client, JSONObject body) throws Exception {
		return client.post(CONVERSION, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] seed(String name) throws Exception {
		// assertNotNull turns a missing seed resource into a test failure instead of a
		// NullPointerException on readAllBytes.
		try (InputStream in = FileControllersTest.class.getClassLoader().getResourceAsStream("standin/seed/" + name)) {
			assertNotNull(in);
			return in.readAllBytes();
		}
	}
}
