// Stand-in for VDoc host: its web tier. Signs the user in, binds the request to the platform and dispatches to the plug-in.
package standin.host;

import com.axemble.vdoc.sdk.controllers.BaseController;
import com.axemble.vdoc.sdk.impl.EzsExecutionContext;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.utils.parameters.TempUploadFile;
import com.jallera.sdk.commons.utils.MimeTypeUtils;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;
import jakarta.servlet.http.Part;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;

import standin.vdoc.Attachment;
import standin.vdoc.LibraryFile;
import standin.vdoc.LibraryModule;
import standin.vdoc.Site;
import standin.vdoc.User;
import standin.vdoc.Vdoc;

public class HostServlet extends HttpServlet {
	static final String LOGIN = "standin.login";
	private static final String NAVIGATOR = "standin.navigator";
	private static final String CONTROLLERS = "/navigation/VDocWEBExplorer/";
	private static final String FILES = "/portal/action/WebdriveActionEvent/oid/";

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		request.setCharacterEncoding("UTF-8");
		if (request.getRequestURI().startsWith("/tft/")) {
			Tft.handle(request.getRequestURI(), request, response, null);
			return;
		}
		User user = signIn(request);
		if (user == null) {
			response.sendError(401, "Unknown login");
			return;
		}
		HostContext context = new HostContext(request, response);
		Vdoc.setCurrentUser(user);
		Navigator.bind(navigator(request.getSession(), context));
		EzsExecutionContext.bind(new EzsExecutionContext(site(context.getParameter("site")), context, 0, null, null));
		try {
			String path = request.getRequestURI();
			if (path.startsWith(CONTROLLERS)) {
				controller(path.substring(CONTROLLERS.length()), request, context);
			} else if (path.startsWith(FILES)) {
				file(path.substring(FILES.length()), user, response);
			} else if (!Pages.handle(path, request, response, context) && !Screens.handle(path, request, response, context)
					&& !Tft.handle(path, request, response, context)) {
				response.sendError(404);
			}
		} finally {
			Vdoc.setCurrentUser(null);
			Navigator.bind(null);
			EzsExecutionContext.bind(null);
		}
	}

	/** The login given with the request (parameter or X-VDoc-Login header) or kept in the session; anonymous without one. */
	static User signIn(HttpServletRequest request) {
		String login = request.getHeader("X-VDoc-Login");
		if (login == null) {
			login = request.getParameter("login");
		}
		HttpSession session = request.getSession();
		if (login == null) {
			login = (String) session.getAttribute(LOGIN);
		}
		User user = Vdoc.user(login == null ? "anonymous" : login);
		if (user != null) {
			session.setAttribute(LOGIN, user.getLogin());
		}
		return user;
	}

	static Navigator navigator(HttpSession session, HostContext context) {
		Navigator navigator = (Navigator) session.getAttribute(NAVIGATOR);
		if (navigator == null) {
			navigator = new Navigator();
			session.setAttribute(NAVIGATOR, navigator);
		}
		navigator.setExecutionContext(context);
		return navigator;
	}

	static Site site(String name) {
		for (Site site : Vdoc.SITES) {
			if (site.getName().equals(name)) {
				return site;
			}
		}
		return null;
	}

	/** The controller the descriptor names: parseRequest, then doProcess. */
	private static void controller(String name, HttpServletRequest request, HostContext context) throws IOException {
		Descriptor.Entry entry = Descriptor.find("controller", "name", name);
		if (entry == null) {
			context.setStatus(404);
			return;
		}
		BaseController controller;
		try {
			controller = (BaseController) Class.forName(entry.get("class")).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		controller.setAttachments(uploads(request));
		controller.parseRequest(context.getRequest());
		controller.doProcess(context);
	}

	/** The uploaded files of a multipart request, each saved to a temporary file. */
	private static Collection<Object> uploads(HttpServletRequest request) throws IOException {
		Collection<Object> uploads = new ArrayList<>();
		String contentType = request.getContentType();
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			try {
				for (Part part : request.getParts()) {
					if (part.getSubmittedFileName() != null) {
						Path file = Files.createTempFile("upload-", ".tmp");
						try (InputStream in = part.getInputStream()) {
							Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
						}
						uploads.add(new TempUploadFile(part.getSubmittedFileName(), file.toString()));
					}
				}
			} catch (jakarta.servlet.ServletException e) {
				throw new IOException(e);
			}
		}
		return uploads;
	}

	/** The display URL of a file (or of a process document's attachment): its content, inline. */
	private static void file(String rest, User user, HttpServletResponse response) throws IOException {
		Object element = Vdoc.byUri(rest.split("/")[0]);
		Attachment attachment = null;
		if (element instanceof LibraryFile file && file.can(user, "read", null)) {
			attachment = (Attachment) new LibraryModule().getAttachment(file, null);
		} else if (element instanceof Attachment) {
			attachment = (Attachment) element;
		}
		if (attachment == null) {
			response.sendError(404);
			return;
		}
		String name = attachment.getShortName();
		response.setContentType(MimeTypeUtils.getContentTypeByExt(name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
		response.setHeader("Content-Disposition", "inline; filename=\"" + name + "\"");
		attachment.getInputStream().transferTo(response.getOutputStream());
	}
}
