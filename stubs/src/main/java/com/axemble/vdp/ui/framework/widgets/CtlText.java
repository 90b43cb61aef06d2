// Stand-in for VDoc host: CtlText, a text (escaped).
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;

public class CtlText extends Widget {
	private String text;

	public CtlText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public IWritable render() {
		if (isHidden()) {
			return null;
		}
		return new HtmlWritable(getAttributes().isEmpty() ? escape(getText()) : "<span" + attributesHtml() + ">" + escape(getText()) + "</span>");
	}
}
