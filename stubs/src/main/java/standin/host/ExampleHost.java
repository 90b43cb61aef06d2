// Stand-in for VDoc host: the example host. Loads the seed and serves the plug-in on localhost (port 8080 unless told otherwise).
package standin.host;

import jakarta.servlet.MultipartConfigElement;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

import standin.vdoc.Vdoc;

public final class ExampleHost {
	private ExampleHost() {
	}

	/** Starts the host on the port (0: any free port) with a fresh seed; the returned server is started. */
	public static Server start(int port) throws Exception {
		Seed.load();
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("localhost");
		connector.setPort(port);
		server.addConnector(connector);
		ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SESSIONS);
		ServletHolder holder = new ServletHolder(new HostServlet());
		holder.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
		handler.addServlet(holder, "/*");
		server.setHandler(handler);
		server.start();
		Vdoc.SETTINGS.replaceAll((key, value) -> ((String) value).replace("${port}", String.valueOf(port(server))));
		return server;
	}

	public static int port(Server server) {
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
		Server server = start(port);
		System.out.println("VDocWEBExplorer example host: http://localhost:" + port(server) + "/");
		server.join();
	}
}
