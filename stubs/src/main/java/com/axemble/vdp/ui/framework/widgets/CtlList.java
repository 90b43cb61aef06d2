// Stand-in for VDoc host: CtlList, a list of items (widgets or values).
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CtlList extends Widget {
	private final List<Object> items = new ArrayList<>();

	public CtlList(Collection<?> items) {
		if (items != null) {
			this.items.addAll(items);
		}
	}

	@Override
	public IWritable render() throws RenderException {
		if (isHidden()) {
			return null;
		}
		StringBuilder sb = new StringBuilder("<ul").append(attributesHtml("class", "list")).append('>');
		for (Object item : items) {
			sb.append("<li>").append(html(item)).append("</li>");
		}
		return new HtmlWritable(sb.append("</ul>").toString());
	}
}
