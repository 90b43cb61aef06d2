// Stand-in for VDoc host: CtlSection, a section of a form: entries (a label and the widget of a field).
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;

import java.util.LinkedHashMap;
import java.util.Map;

public class CtlSection extends Widget {
	private final String name;
	private final Map<String, Entry> entries = new LinkedHashMap<>();

	public CtlSection(String name) {
		this.name = name;
	}

	public void addEntry(Entry entry) {
		entries.put(entry.getName(), entry);
	}

	/** @return the entry named so, or null */
	public Entry getEntry(String name) {
		return entries.get(name);
	}

	@Override
	public IWritable render() throws RenderException {
		if (isHidden()) {
			return null;
		}
		StringBuilder sb = new StringBuilder("<fieldset").append(attributesHtml("class", "section", "data-name", name)).append('>');
		for (Entry entry : entries.values()) {
			sb.append(html(entry));
		}
		return new HtmlWritable(sb.append("</fieldset>").toString());
	}

	/** An entry: the label and the widget of a field. */
	public static class Entry extends Widget implements INamedWidget {
		private final String name;
		private final IWidget label;
		private final IWidget widget;

		public Entry(String name, IWidget label, IWidget widget) {
			this.name = name;
			this.label = label;
			this.widget = widget;
		}

		public String getName() {
			return name;
		}

		@Override
		public IWritable render() throws RenderException {
			if (isHidden()) {
				return null;
			}
			return new HtmlWritable("<div" + attributesHtml("class", "entry", "data-name", name) + "><label>" + html(label) + "</label>"
					+ html(widget) + "</div>");
		}
	}
}
