// Stand-in for VDoc host: CtlHtmlTag, an HTML element of a given tag with attributes and child widgets.
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;

import java.util.ArrayList;
import java.util.List;

public class CtlHtmlTag extends Widget {
	private final String tag;
	private final List<IWidget> contents = new ArrayList<>();

	public CtlHtmlTag(String tag) {
		this.tag = tag;
	}

	/** Replaces the content by this widget. */
	public void setContent(IWidget content) {
		contents.clear();
		addContent(content);
	}

	public void addContent(IWidget content) {
		if (content != null) {
			contents.add(content);
		}
	}

	@Override
	public IWritable render() throws RenderException {
		if (isHidden()) {
			return null;
		}
		StringBuilder sb = new StringBuilder("<").append(tag).append(attributesHtml()).append('>');
		for (IWidget content : new ArrayList<>(contents)) {
			sb.append(html(content));
		}
		return new HtmlWritable(sb.append("</").append(tag).append('>').toString());
	}
}
