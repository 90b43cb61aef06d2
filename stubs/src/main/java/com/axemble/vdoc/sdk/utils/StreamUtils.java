// Stand-in for VDoc host: StreamUtils, stream copies.
package com.axemble.vdoc.sdk.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
	private StreamUtils() {
	}

	public static void Copy(InputStream in, OutputStream out) throws IOException {
		in.transferTo(out);
		out.flush();
	}
}
