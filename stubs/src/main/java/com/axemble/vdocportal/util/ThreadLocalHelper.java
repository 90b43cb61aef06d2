// Stand-in for VDoc host: ThreadLocalHelper, values kept for the current request's thread.
package com.axemble.vdocportal.util;

public class ThreadLocalHelper {
	private ThreadLocalHelper() {
	}

	public static void setObject(String key, Object value) {
	}
}
