// Stand-in for VDoc host: CtlImage, an image of a URL.
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;

public class CtlImage extends Widget {
	private String url;

	public CtlImage(String url) {
		this.url = url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public IWritable render() {
		return isHidden() ? null : new HtmlWritable("<img" + attributesHtml("src", url == null ? "" : url, "alt", "") + ">");
	}
}
