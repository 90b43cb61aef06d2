// Stand-in for VDoc host: IWritable, what a render produces: HTML written to the response.
package com.axemble.vdoc.sdk.interfaces.ui;

import com.axemble.vdoc.sdk.exceptions.RenderException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public interface IWritable {
	void write(Writer out) throws IOException, RenderException;

	/** The HTML this writes. */
	default String toHtml() throws RenderException {
		StringWriter out = new StringWriter();
		try {
			write(out);
		} catch (IOException e) {
			throw new RenderException(e.getMessage(), e);
		}
		return out.toString();
	}
}
