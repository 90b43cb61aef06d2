// Stand-in for VDoc host: ImageIconCache, the URIs of the icons of element types and file extensions.
package com.axemble.commons.utils;

import java.util.Locale;

public class ImageIconCache {
	/** Where the icons are served: {ICONS_PATH}/{size}/{name}.png. */
	public static final String ICONS_PATH = "/images/icons";

	private ImageIconCache() {
	}

	/** @param type an icon name ("file", "folder", "category"...); @param size "small", "large"... */
	public static String getIconUri(String type, String size) {
		return ICONS_PATH + "/" + size + "/" + type + ".png";
	}

	/** The icon of the file's extension ("ext-pdf"...), the "file" icon without extension. */
	public static String getIconUriFromFilename(String filename, String size) {
		int dot = filename == null ? -1 : filename.lastIndexOf('.');
		if (dot < 0 || dot == filename.length() - 1) {
			return getIconUri("file", size);
		}
		return getIconUri("ext-" + filename.substring(dot + 1).toLowerCase(Locale.ROOT), size);
	}
}
