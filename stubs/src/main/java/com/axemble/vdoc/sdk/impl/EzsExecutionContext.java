// Stand-in for VDoc host: EzsExecutionContext, the Easysite page being served: site, request, mode, base URL, topic and content.
package com.axemble.vdoc.sdk.impl;

import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;

public class EzsExecutionContext {
	private static final ThreadLocal<EzsExecutionContext> CURRENT = new ThreadLocal<>();

	private final ISite site;
	private final IExecutionContext.IRequest request;
	private final ContextHandler contextHandler;
	private final String baseSiteUrl;
	private final Element topic;
	private final Content content;

	public EzsExecutionContext(ISite site, IExecutionContext.IRequest request, int contextMode, String topicUri, String contentUri) {
		this.site = site;
		this.request = request;
		this.contextHandler = new ContextHandler(contextMode);
		this.baseSiteUrl = request.getBaseUrl() + "/easysite/" + (site == null ? "" : site.getName());
		this.topic = () -> topicUri;
		this.content = () -> () -> contentUri;
	}

	/** The page being served on this thread (null outside a page). */
	public static EzsExecutionContext current() {
		return CURRENT.get();
	}

	/** Host side: the page served on this thread (null when none). */
	public static void bind(EzsExecutionContext context) {
		CURRENT.set(context);
	}

	public ISite getSite() {
		return site;
	}

	public IExecutionContext.IRequest getRequest() {
		return request;
	}

	public ContextHandler getContextHandler() {
		return contextHandler;
	}

	public String getBaseSiteUrl() {
		return baseSiteUrl;
	}

	public Element getTopic() {
		return topic;
	}

	public Content getContent() {
		return content;
	}

	public interface Element {
		String getURI();
	}

	public interface Content {
		Element getContentContainer();
	}
}
