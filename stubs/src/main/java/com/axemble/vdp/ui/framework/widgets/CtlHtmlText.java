// Stand-in for VDoc host: CtlHtmlText, a piece of HTML written as it is.
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;

public class CtlHtmlText extends Widget {
	private final String html;

	public CtlHtmlText(String html) {
		this.html = html;
	}

	@Override
	public IWritable render() {
		return isHidden() ? null : new HtmlWritable(html);
	}
}
