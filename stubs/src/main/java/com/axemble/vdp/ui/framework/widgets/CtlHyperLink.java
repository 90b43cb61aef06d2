// Stand-in for VDoc host: CtlHyperLink, a link: name, label, URL, attributes, action listeners, a param.
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;

public class CtlHyperLink extends CtlActionWidget {
	private final IWidget label;
	private String url;

	public CtlHyperLink(String name, IWidget label) {
		super(name);
		this.label = label;
	}

	public CtlHyperLink(String name, String label) {
		this(name, new CtlText(label));
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public IWritable render() throws RenderException {
		if (isHidden()) {
			return null;
		}
		return new HtmlWritable("<a" + attributesHtml("name", getName(), "href", url == null ? "#" : url) + ">" + html(label) + "</a>");
	}
}
