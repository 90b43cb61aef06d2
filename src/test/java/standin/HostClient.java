/*
 * Runs the example host in-process for a test and sends it HTTP requests as one user, whose login
 * can be switched between calls. The constructor starts the server and records its base URL, and
 * close() stops it. Every request goes through send(), which adds the current login header and
 * uses one cookie-keeping client, so all calls share one session. explorer() and upload() add the
 * connector parameters and parse the reply as JSON.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.codehaus.jettison.json.JSONObject;
import org.eclipse.jetty.server.Server;

import standin.host.ExampleHost;

/** Test helper: starts the example host with a fresh seed and sends requests as a signed-in user (one session). */
public class HostClient implements AutoCloseable {
	/**
	 * The parameters every explorer() and upload() call sends. upload() splits them on '&' and '='
	 * and sends each value unencoded, so no value here may contain either character.
	 */
	public static final String FILECENTER = "dataProviderClass=com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.FileCenterDataProvider"
			+ "&rootOrganization=DefaultOrganization&site=intranet";

	private final Server server;
	private final String base;
	/**
	 * The CookieManager keeps the cookies the host sets, so later requests carry them, even after
	 * as() changes the login.
	 */
	private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	private String login;

	public HostClient(String login) throws Exception {
		// Port 0 makes the server bind any free port, and ExampleHost.port reads the one chosen.
		this.server = ExampleHost.start(0);
		this.base = "http://localhost:" + ExampleHost.port(server);
		this.login = login;
	}

	/** Signs another user in (same session). */
	public HostClient as(String login) {
		this.login = login;
		return this;
	}

	public HttpResponse<byte[]> send(HttpRequest.Builder request) throws Exception {
		// The login header is read when the request is sent, so a call to as() affects only the
		// requests made after it.
		return http.send(request.header("X-VDoc-Login", login).build(), HttpResponse.BodyHandlers.ofByteArray());
	}

	public HttpResponse<byte[]> get(String pathAndQuery) throws Exception {
		return send(HttpRequest.newBuilder(URI.create(base + pathAndQuery)));
	}

	public HttpResponse<byte[]> post(String path, String contentType, byte[] body) throws Exception {
		return send(HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", contentType).POST(HttpRequest.BodyPublishers.ofByteArray(body)));
	}

	/** The connector's answer to a command with the File Center parameters and these (name, value pairs, encoded here). */
	public JSONObject explorer(String cmd, String... pairs) throws Exception {
		String query = query(pairs);
		// query() encodes the names, so a caller's copyOverwrite pair appears here as
		// "&copyOverwrite=". For example, explorer("list", "copyOverwrite", "1") sends only
		// copyOverwrite=1, and without that pair 0 is sent.
		return new JSONObject(text(get("/navigation/VDocWEBExplorer/explorer?cmd=" + cmd + "&" + FILECENTER + (query.contains("&copyOverwrite=") ? "" : "&copyOverwrite=0") + query)));
	}

	/** A multipart upload to the connector: files as name, content pairs after the form fields. */
	public JSONObject upload(Map<String, String> fields, Map<String, byte[]> files) throws Exception {
		String boundary = "----standin" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Each pair becomes a plain form field, so values are sent as written and not URL-decoded.
		for (String pair : (FILECENTER + "&cmd=upload").split("&")) {
			String[] nameValue = pair.split("=", 2);
			part(body, boundary, nameValue[0], null, nameValue[1].getBytes(StandardCharsets.UTF_8));
		}
		// This default matches the one explorer() uses, and a caller's own copyOverwrite field
		// replaces it.
		if (!fields.containsKey("copyOverwrite")) {
			part(body, boundary, "copyOverwrite", null, "0".getBytes(StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, String> field : fields.entrySet()) {
			part(body, boundary, field.getKey(), null, field.getValue().getBytes(StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, byte[]> file : files.entrySet()) {
			// Every file goes under the field name "upload[]", with the map key as its file name.
			part(body, boundary, "upload[]", file.getKey(), file.getValue());
		}
		// The closing delimiter is the boundary with a trailing "--".
		body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return new JSONObject(text(post("/navigation/VDocWEBExplorer/explorer", "multipart/form-data; boundary=" + boundary, body.toByteArray())));
	}

	private static void part(ByteArrayOutputStream body, String boundary, String name, String fileName, byte[] content) throws Exception {
		// Each part is a boundary line, then Content-Disposition, and for files a filename and an
		// octet-stream type. A blank line follows, then the content and a CRLF.
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
				+ (fileName == null ? "" : "; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream") + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(content);
		body.write("\r\n".getBytes(StandardCharsets.UTF_8));
	}

	/** The process connector's parameters: the provider class, copyOverwrite and each "key=value" line of the component's. */
	public static String process(String providerParams) {
		// query() output starts with '&', so the result can be appended directly to a URL that
		// already has parameters.
		StringBuilder query = new StringBuilder(query("dataProviderClass", "com.jallera.vdocwebexplorer.dataproviders.impl.process.ProcessDataProvider", "copyOverwrite", "0"));
		for (String line : providerParams.split("\n")) {
			// The split is at the first '=', so values may contain '='. A line with no '=' throws
			// ArrayIndexOutOfBoundsException.
			String[] pair = line.split("=", 2);
			query.append(query(pair[0], pair[1]));
		}
		return query.toString();
	}

	public static String query(String... pairs) {
		StringBuilder query = new StringBuilder();
		// Arguments are read as name, value pairs, and an odd count throws on the last name. For
		// example, query("a b", "x&y") gives "&a+b=x%26y".
		for (int i = 0; i < pairs.length; i += 2) {
			query.append('&').append(URLEncoder.encode(pairs[i], StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
		}
		return query.toString();
	}

	public static String text(HttpResponse<byte[]> response) {
		// The body is decoded as UTF-8 whatever charset the response declares.
		return new String(response.body(), StandardCharsets.UTF_8);
	}

	@Override
	public void close() throws Exception {
		server.stop();
	}
}
