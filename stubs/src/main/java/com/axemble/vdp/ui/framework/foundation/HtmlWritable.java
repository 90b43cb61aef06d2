// Stand-in for VDoc host: HtmlWritable, a ready piece of HTML (what the stand-in widgets render to).
package com.axemble.vdp.ui.framework.foundation;

import com.axemble.vdoc.sdk.interfaces.ui.IWritable;

import java.io.IOException;
import java.io.Writer;

public class HtmlWritable implements IWritable {
	private final String html;

	public HtmlWritable(String html) {
		this.html = html == null ? "" : html;
	}

	public void write(Writer out) throws IOException {
		out.write(html);
	}

	@Override
	public String toHtml() {
		return html;
	}

	@Override
	public String toString() {
		return html;
	}
}
