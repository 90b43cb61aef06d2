// Stand-in for the maker's library (com.jallera.ui): AjaxCallableUtils, the client calls of ajax callables and end points.
package com.jallera.ui.utils;

import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.jallera.ui.IAjaxCallable;
import com.jallera.ui.widgets.JavaScriptEndPoint;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.codehaus.jettison.json.JSONObject;

/**
 * Callables and end points are registered, per navigator (session), when they render; the host delivers a client
 * call with {@link #dispatch(String, String, JSONObject)}.
 */
public class AjaxCallableUtils {
	private static final Map<Navigator, Map<String, Object>> REGISTRY = new WeakHashMap<>();

	private AjaxCallableUtils() {
	}

	/** The client script calling the target (a callable or end point) with an event and no data. */
	public static String buildJavaScriptCall(String target, String event) {
		return "ajaxCall('" + js(target) + "','" + js(event) + "',{});";
	}

	/** Registers an IAjaxCallable or a JavaScriptEndPoint under its name, for the current navigator. */
	public static void register(String name, Object target) {
		synchronized (REGISTRY) {
			REGISTRY.computeIfAbsent(Navigator.getNavigator().getRootNavigator(), n -> new HashMap<>()).put(name, target);
		}
	}

	/** @return the callable or end point registered under the name for the current navigator, or null */
	public static Object find(String name) {
		synchronized (REGISTRY) {
			Map<String, Object> targets = REGISTRY.get(Navigator.getNavigator().getRootNavigator());
			return targets == null ? null : targets.get(name);
		}
	}

	/**
	 * Host side: a client call of the target with an event and data.
	 *
	 * @return the client script the call answers (end points), or null
	 * @throws IllegalArgumentException when nothing is registered under that name
	 */
	public static String dispatch(String name, String event, JSONObject data) {
		Object target = find(name);
		if (target instanceof IAjaxCallable callable) {
			callable.call(event, data == null ? new JSONObject() : data);
			return null;
		}
		if (target instanceof JavaScriptEndPoint endPoint) {
			return endPoint.getCallback().processEvent(event, data == null ? new JSONObject() : data);
		}
		throw new IllegalArgumentException("No ajax callable named " + name);
	}

	private static String js(String value) {
		return value == null ? "" : value.replace("\\", "\\\\").replace("'", "\\'");
	}
}
