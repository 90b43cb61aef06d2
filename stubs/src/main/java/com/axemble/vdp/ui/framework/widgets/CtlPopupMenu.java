// Stand-in for VDoc host: CtlPopupMenu, a menu of items, each naming the object (line) it acts on.
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;

import java.util.ArrayList;
import java.util.List;

public class CtlPopupMenu extends Widget {
	private final List<CtlPopupMenuItem> items = new ArrayList<>();

	public void addItem(CtlPopupMenuItem item) {
		items.add(item);
	}

	@Override
	public IWritable render() throws RenderException {
		if (isHidden()) {
			return null;
		}
		StringBuilder sb = new StringBuilder("<ul").append(attributesHtml("class", "popup-menu")).append('>');
		for (CtlPopupMenuItem item : items) {
			sb.append(html(item));
		}
		return new HtmlWritable(sb.append("</ul>").toString());
	}

	public static class CtlPopupMenuItem extends CtlActionWidget {
		private final IWidget label;
		private final String objectName;

		public CtlPopupMenuItem(String name, IWidget label, String objectName) {
			super(name);
			this.label = label;
			this.objectName = objectName;
		}

		/** The name of the object the item acts on. */
		public String getObjectName() {
			return objectName;
		}

		@Override
		public IWritable render() throws RenderException {
			if (isHidden()) {
				return null;
			}
			return new HtmlWritable("<li><a" + attributesHtml("name", getName(), "href", "#", "data-object", objectName) + ">" + html(label) + "</a></li>");
		}
	}
}
