// Stand-in for VDoc host: the execution context the host hands to a controller, over a servlet request and response.
package standin.host;

import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.foundation.NavigateContext;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

public class HostContext implements IExecutionContext, IExecutionContext.IRequest, IExecutionContext.IResponse, IExecutionContext.ISession {
	private final HttpServletRequest request;
	private final HttpServletResponse response;
	private final Map<String, Object> parameters = new LinkedHashMap<>();

	public HostContext(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
		request.getParameterMap().forEach((name, values) -> parameters.put(name, values.clone()));
	}

	@Override
	public IRequest getRequest() {
		return this;
	}

	@Override
	public IResponse getResponse() {
		return this;
	}

	/** The request's parameters as a navigate context. */
	@Override
	public INavigateContext getContext() {
		NavigateContext context = new NavigateContext();
		parameters.forEach((name, values) -> context.setParameter(name, ((String[]) values)[0]));
		return context;
	}

	@Override
	public Map<String, Object> getParameterMap() {
		return parameters;
	}

	@Override
	public String getParameter(String name) {
		Object values = parameters.get(name);
		return values instanceof String[] && ((String[]) values).length > 0 ? ((String[]) values)[0] : null;
	}

	@Override
	public String getHeader(String name) {
		return request.getHeader(name);
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return request.getInputStream();
	}

	@Override
	public String getBaseUrl() {
		return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort();
	}

	@Override
	public boolean isSecure() {
		return request.isSecure();
	}

	@Override
	public ISession getSession() {
		return this;
	}

	@Override
	public Object getAttribute(String name) {
		HttpSession session = request.getSession();
		return session.getAttribute(name);
	}

	@Override
	public void setAttribute(String name, Object value) {
		request.getSession().setAttribute(name, value);
	}

	@Override
	public void setContentType(String contentType) {
		response.setContentType(contentType);
	}

	@Override
	public void setHeader(String name, String value) {
		response.setHeader(name, value);
	}

	@Override
	public void setStatus(int status) {
		response.setStatus(status);
	}

	@Override
	public PrintWriter getWriter() throws IOException {
		response.setCharacterEncoding("UTF-8");
		return response.getWriter();
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		return response.getOutputStream();
	}

	@Override
	public void sendRedirect(String url) throws IOException {
		response.sendRedirect(url);
	}
}
