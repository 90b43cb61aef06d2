// Stand-in for VDoc host: IExecutionContext, the request and response of a call the host hands to the plug-in.
package com.axemble.vdoc.sdk.interfaces.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Map;

public interface IExecutionContext {
	IRequest getRequest();

	IResponse getResponse();

	INavigateContext getContext();

	interface IRequest {
		/** Parameters as String[] values, in a mutable map. */
		Map<String, Object> getParameterMap();

		String getParameter(String name);

		String getHeader(String name);

		InputStream getInputStream() throws IOException;

		String getBaseUrl();

		boolean isSecure();

		ISession getSession();
	}

	interface IResponse {
		void setContentType(String contentType);

		void setHeader(String name, String value);

		void setStatus(int status);

		PrintWriter getWriter() throws IOException;

		OutputStream getOutputStream() throws IOException;

		void sendRedirect(String url) throws IOException;
	}

	interface ISession {
		Object getAttribute(String name);

		void setAttribute(String name, Object value);
	}
}
