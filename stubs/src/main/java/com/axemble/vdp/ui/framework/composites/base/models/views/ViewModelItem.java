// Stand-in for VDoc host: ViewModelItem, a line of a view: its object, column values, hidden line buttons, extra actions.
package com.axemble.vdp.ui.framework.composites.base.models.views;

import com.axemble.vdp.ui.navigation.NavigationObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewModelItem {
	private final Object object;
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Set<String> hiddenButtons = new HashSet<>();
	private final List<NavigationObject> additionalActions = new ArrayList<>();

	public ViewModelItem(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}

	/** Sets the value of a column: a widget, a date, or a value shown as text. */
	public void setValue(String column, Object value) {
		values.put(column, value);
	}

	public Object getValue(String column) {
		return values.get(column);
	}

	/** The column values, in the order they were set. */
	public Map<String, Object> getValues() {
		return values;
	}

	/** Hides a line button (e.g. "delete") on this line. */
	public void hideButton(String name) {
		hiddenButtons.add(name);
	}

	public boolean isButtonHidden(String name) {
		return hiddenButtons.contains(name);
	}

	public void addAdditionalAction(NavigationObject action) {
		additionalActions.add(action);
	}

	public List<NavigationObject> getAdditionalActions() {
		return additionalActions;
	}
}
