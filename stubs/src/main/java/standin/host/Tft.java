// Stand-in for the TFT 3D server (login, secureid, convert, the JS client), served by the example host under /tft;
// the host's run of the package's deployment tasks under /task/{name}; the office viewer's page (the kept document of a token).
package standin.host;

import com.axemble.vdoc.sdk.packaging.extensions.BaseTaskExtension;
import com.jallera.engineering.services.OfficeService;
import com.jallera.engineering.services.OfficeViewerService;
import com.jallera.engineering.ui.screens.OfficePDFViewerScreen;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.Part;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

import standin.vdoc.Vdoc;

final class Tft {
	private static final Set<String> IDENTIFIERS = ConcurrentHashMap.newKeySet();

	private Tft() {
	}

	static boolean handle(String path, HttpServletRequest request, HttpServletResponse response, HostContext context) throws IOException {
		if (path.startsWith("/task/")) {
			task(path.substring("/task/".length()), request, response);
			return true;
		}
		if (path.equals(OfficePDFViewerScreen.VIEWER_PATH)) {
			String id = OfficeViewerService.getInstance().getDocumentId(request.getParameter("tokenId"));
			File document = OfficeService.getInstance().getFile(id);
			if (document == null) {
				response.sendError(404);
			} else {
				response.setContentType(OfficeService.getInstance().getMimeType(id));
				Files.copy(document.toPath(), response.getOutputStream());
			}
			return true;
		}
		if (!path.startsWith("/tft/")) {
			return false;
		}
		try {
			switch (path.substring("/tft".length())) {
			case "/api/v1/login":
				boolean known = Vdoc.setting("standin.tft.account").equals(request.getParameter("login"))
						&& Vdoc.setting("standin.tft.password").equals(request.getParameter("password"));
				String identifier = UUID.randomUUID().toString();
				if (known) {
					IDENTIFIERS.add(identifier);
				}
				answer(response, known, new JSONObject().put("identifier", identifier).toString());
				break;
			case "/api/v1/secureid":
				answer(response, IDENTIFIERS.contains(request.getParameter("identifier")) && request.getParameter("id") != null,
						"secure-" + request.getParameter("id") + "-" + UUID.randomUUID());
				break;
			case "/api/v1/convert":
				Part file = request.getPart("file");
				boolean accepted = IDENTIFIERS.contains(request.getParameter("identifier")) && file != null;
				String id = UUID.randomUUID().toString();
				answer(response, accepted, new JSONObject().put("id", id));
				break;
			case "/apiclient/v1":
				response.setContentType("application/javascript");
				response.getWriter().write("window.TFT = { server: '" + request.getRequestURL() + "' };\n");
				break;
			default:
				response.sendError(404);
			}
		} catch (JSONException | ServletException e) {
			throw new IOException(e);
		}
		return true;
	}

	private static void answer(HttpServletResponse response, boolean ok, Object result) throws IOException, JSONException {
		response.setContentType("application/json");
		response.getWriter().write(new JSONObject().put("status", ok ? "OK" : "KO").put("result", ok ? result : "refused").toString());
	}

	/** Runs the task the descriptor names with the request's parameters. */
	private static void task(String name, HttpServletRequest request, HttpServletResponse response) throws IOException {
		Descriptor.Entry entry = Descriptor.find("task", "name", name);
		if (entry == null) {
			response.sendError(404);
			return;
		}
		Map<String, String> parameters = new HashMap<>();
		request.getParameterMap().forEach((key, values) -> parameters.put(key, values[0]));
		try {
			((BaseTaskExtension) Class.forName(entry.get("class")).getDeclaredConstructor().newInstance()).run(parameters);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		response.setContentType("text/plain");
		response.getWriter().write("done: " + name + "\n");
	}
}
