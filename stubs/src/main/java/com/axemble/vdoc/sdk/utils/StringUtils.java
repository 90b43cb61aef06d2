// Stand-in for VDoc host: StringUtils, string tests.
package com.axemble.vdoc.sdk.utils;

public class StringUtils {
	private StringUtils() {
	}

	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	public static boolean isNotEmpty(String value) {
		return !isEmpty(value);
	}
}
