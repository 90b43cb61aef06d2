// Stand-in for VDoc host: CtlListView, the table of a view: one line a ViewModelItem, its line buttons and actions.
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.navigation.NavigationObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CtlListView extends Widget {
	private final List<String> lineButtons = new ArrayList<>();
	private final List<ViewModelItem> items = new ArrayList<>();
	private boolean selectable = true;

	/** Declares a button shown on each line (e.g. "delete"), unless the line hides it. */
	public void addLineButton(String name) {
		if (!lineButtons.contains(name)) {
			lineButtons.add(name);
		}
	}

	public List<ViewModelItem> getItems() {
		return items;
	}

	public void setItems(List<ViewModelItem> items) {
		this.items.clear();
		this.items.addAll(items);
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public List<String> getColumns() {
		Set<String> names = new LinkedHashSet<>();
		for (ViewModelItem item : items) {
			names.addAll(item.getValues().keySet());
		}
		return new ArrayList<>(names);
	}

	@Override
	public IWritable render() throws RenderException {
		if (isHidden()) {
			return null;
		}
		List<String> cols = getColumns();
		StringBuilder sb = new StringBuilder("<table").append(attributesHtml("class", "list-view")).append("><thead><tr>");
		if (selectable) {
			sb.append("<th></th>");
		}
		for (String col : cols) {
			sb.append("<th data-column=\"").append(escape(col)).append("\">").append(escape(col)).append("</th>");
		}
		sb.append("<th></th></tr></thead><tbody>");
		for (int i = 0; i < items.size(); i++) {
			ViewModelItem item = items.get(i);
			sb.append("<tr data-line=\"").append(i).append("\">");
			if (selectable) {
				sb.append("<td><input type=\"checkbox\" name=\"select\" value=\"").append(i).append("\"></td>");
			}
			for (String col : cols) {
				sb.append("<td>").append(html(item.getValue(col))).append("</td>");
			}
			sb.append("<td>");
			for (String button : lineButtons) {
				if (!item.isButtonHidden(button)) {
					sb.append("<button type=\"button\" name=\"").append(escape(button)).append("\" data-line=\"").append(i).append("\">")
							.append(escape(button)).append("</button>");
				}
			}
			for (NavigationObject action : item.getAdditionalActions()) {
				sb.append("<a name=\"").append(escape(action.getName())).append("\" href=\"").append(escape(action.getUrl() == null ? "#" : action.getUrl()))
						.append("\">").append(escape(action.getLabel())).append("</a>");
			}
			sb.append("</td></tr>");
		}
		return new HtmlWritable(sb.append("</tbody></table>").toString());
	}
}
