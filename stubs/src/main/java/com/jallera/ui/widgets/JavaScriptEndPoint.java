// Stand-in for the maker's library (com.jallera.ui): JavaScriptEndPoint, a named end point the client script calls; its callback answers a script.
package com.jallera.ui.widgets;

import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.widgets.INamedWidget;
import com.jallera.ui.utils.AjaxCallableUtils;

import org.codehaus.jettison.json.JSONObject;

public class JavaScriptEndPoint extends Widget implements INamedWidget {
	private final String target;
	private final Callback callback;
	private final int delay;

	/** What answers the client's calls. */
	public interface Callback {
		/** @return the client script to run as the answer (may call the end point again) */
		String processEvent(String eventName, JSONObject data);
	}

	/**
	 * @param target the name the client calls it by
	 * @param delay  milliseconds the client waits before each call
	 */
	public JavaScriptEndPoint(String target, Callback callback, int delay) {
		this.target = target;
		this.callback = callback;
		this.delay = delay;
		AjaxCallableUtils.register(target, this);
	}

	public String getName() {
		return target;
	}

	public Callback getCallback() {
		return callback;
	}

	/** Registers the end point again (the navigator may have changed) and writes its mark. */
	@Override
	public IWritable render() {
		if (isHidden()) {
			return null;
		}
		AjaxCallableUtils.register(target, this);
		return new HtmlWritable("<span" + attributesHtml("class", "js-end-point", "data-end-point", target, "data-delay", String.valueOf(delay)) + "></span>");
	}
}
