// Stand-in for the maker's library (com.jallera.ui): IAjaxCallable, server code the client calls by name with an event and JSON data.
package com.jallera.ui;

import org.codehaus.jettison.json.JSONObject;

public interface IAjaxCallable {
	/** The name the client calls it by. */
	String getName();

	void call(String event, JSONObject data);
}
