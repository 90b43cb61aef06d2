// Stand-in for VDoc host: ThreadLocalHelper, values kept for the current request's thread.
package com.axemble.vdocportal.util;

import java.util.HashMap;
import java.util.Map;

public class ThreadLocalHelper {
	private static final ThreadLocal<Map<String, Object>> VALUES = ThreadLocal.withInitial(HashMap::new);

	private ThreadLocalHelper() {
	}

	public static void setObject(String key, Object value) {
		VALUES.get().put(key, value);
	}

	public static Object getObject(String key) {
		return VALUES.get().get(key);
	}
}
