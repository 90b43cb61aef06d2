// Stand-in for VDoc host: (Tft) part of the example host's web tier; see HostServlet.
package standin.host;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

final class Tft {
	private Tft() {
	}

	/** Serves the request if the path is one of this part's; false otherwise. */
	static boolean handle(String path, HttpServletRequest request, HttpServletResponse response, HostContext context) throws IOException {
		return false;
	}
}
