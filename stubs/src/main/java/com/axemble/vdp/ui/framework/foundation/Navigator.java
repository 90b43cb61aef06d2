// Stand-in for VDoc host: Navigator, the UI navigator the host binds to the thread of the current request.
package com.axemble.vdp.ui.framework.foundation;

import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;

import java.util.ArrayList;
import java.util.List;

public class Navigator {
	private static final ThreadLocal<Navigator> CURRENT = new ThreadLocal<>();

	private IExecutionContext executionContext;

	private final Navigator parent;
	private Navigation currentNavigation;
	private final List<String> renderScriptsAfterLoad = new ArrayList<>();
	private final List<String> renderOnceScripts = new ArrayList<>();
	private final List<Request> requests = new ArrayList<>();

	/** A screen the UI code asked to open in a target (context null: close the screen of the target). */
	public record Request(String target, INavigateContext context) {
	}

	public Navigator() {
		this(null);
	}

	/** A child navigator (e.g. of a lightbox); its root is the parent's root. */
	public Navigator(Navigator parent) {
		this.parent = parent;
	}

	public static Navigator getNavigator() {
		Navigator navigator = CURRENT.get();
		if (navigator == null) {
			navigator = new Navigator();
			CURRENT.set(navigator);
		}
		return navigator;
	}

	/** Host side: binds the navigator of the current session to this thread (null unbinds). */
	public static void bind(Navigator navigator) {
		CURRENT.set(navigator);
	}

	public IExecutionContext getExecutionContext() {
		return executionContext;
	}

	public void setExecutionContext(IExecutionContext executionContext) {
		this.executionContext = executionContext;
	}

	public Navigator getRootNavigator() {
		return parent == null ? this : parent.getRootNavigator();
	}

	/** Queues a client script run after the next page load. */
	public void addRenderScriptAfterLoad(String script) {
		renderScriptsAfterLoad.add(script);
	}

	/** Queues a client script run once, with the next answer. */
	public void addRenderOnceScript(String script) {
		renderOnceScripts.add(script);
	}

	/** Host side: the queued scripts (live list; the host clears it once sent). */
	public List<String> getRenderScriptsAfterLoad() {
		return renderScriptsAfterLoad;
	}

	/** Host side: the queued run-once scripts (live list; the host clears it once sent). */
	public List<String> getRenderOnceScripts() {
		return renderOnceScripts;
	}

	/** The screen shown now (a "main" one without context when the host set none). */
	public Navigation getCurrentNavigation() {
		if (currentNavigation == null) {
			currentNavigation = new Navigation("main", null);
		}
		return currentNavigation;
	}

	public void setCurrentNavigation(Navigation currentNavigation) {
		this.currentNavigation = currentNavigation;
	}

	/** Asks the host to open the screen the context names in the target. */
	public void navigate(INavigateContext context, String target) {
		getRootNavigator().requests.add(new Request(target, context));
	}

	/** Asks the host to close the current screen (e.g. its lightbox). */
	public void closeClient() {
		getRootNavigator().requests.add(new Request(getCurrentNavigation().getTarget(), null));
	}

	/** Host side: the navigation requests queued (live list; the host clears it once done). */
	public List<Request> getRequests() {
		return requests;
	}
}
