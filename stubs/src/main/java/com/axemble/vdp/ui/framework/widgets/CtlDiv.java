// Stand-in for VDoc host: CtlDiv, a div holding child widgets.
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.interfaces.ui.IWidget;

public class CtlDiv extends CtlHtmlTag {
	public CtlDiv() {
		super("div");
	}

	/** A div with this content and CSS class. */
	public CtlDiv(IWidget content, String cssClass) {
		this();
		addContent(content);
		if (cssClass != null) {
			addAttribute("class", cssClass);
		}
	}
}
