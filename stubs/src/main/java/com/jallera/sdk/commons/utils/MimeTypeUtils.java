// Stand-in for the maker's library (com.jallera.sdk.commons): MimeTypeUtils, the content type of a file extension.
package com.jallera.sdk.commons.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MimeTypeUtils {
	public static final String DEFAULT = "application/octet-stream";

	private static final Map<String, String> TYPES = new HashMap<>();

	static {
		String[][] types = {
				{ "txt", "text/plain" }, { "text", "text/plain" }, { "log", "text/plain" }, { "csv", "text/csv" },
				{ "htm", "text/html" }, { "html", "text/html" }, { "css", "text/css" }, { "js", "application/javascript" },
				{ "json", "application/json" }, { "xml", "application/xml" }, { "rtf", "application/rtf" },
				{ "png", "image/png" }, { "jpg", "image/jpeg" }, { "jpeg", "image/jpeg" }, { "jpe", "image/jpeg" },
				{ "gif", "image/gif" }, { "bmp", "image/bmp" }, { "svg", "image/svg+xml" }, { "tif", "image/tiff" },
				{ "tiff", "image/tiff" }, { "ico", "image/x-icon" }, { "webp", "image/webp" },
				{ "pdf", "application/pdf" }, { "zip", "application/zip" }, { "gz", "application/gzip" },
				{ "doc", "application/msword" }, { "dot", "application/msword" },
				{ "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" },
				{ "dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template" },
				{ "docm", "application/vnd.ms-word.document.macroEnabled.12" },
				{ "xls", "application/vnd.ms-excel" }, { "xlt", "application/vnd.ms-excel" },
				{ "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" },
				{ "xltx", "application/vnd.openxmlformats-officedocument.spreadsheetml.template" },
				{ "xlsm", "application/vnd.ms-excel.sheet.macroEnabled.12" },
				{ "ppt", "application/vnd.ms-powerpoint" }, { "pps", "application/vnd.ms-powerpoint" },
				{ "pot", "application/vnd.ms-powerpoint" },
				{ "pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation" },
				{ "ppsx", "application/vnd.openxmlformats-officedocument.presentationml.slideshow" },
				{ "potx", "application/vnd.openxmlformats-officedocument.presentationml.template" },
				{ "pptm", "application/vnd.ms-powerpoint.presentation.macroEnabled.12" },
				{ "odt", "application/vnd.oasis.opendocument.text" }, { "ods", "application/vnd.oasis.opendocument.spreadsheet" },
				{ "odp", "application/vnd.oasis.opendocument.presentation" },
				{ "mp3", "audio/mpeg" }, { "wav", "audio/wav" }, { "mp4", "video/mp4" }, { "avi", "video/x-msvideo" },
				{ "mov", "video/quicktime" },
				// 3D and CAD files
				{ "stl", DEFAULT }, { "obj", DEFAULT }, { "3ds", DEFAULT }, { "fbx", DEFAULT }, { "step", DEFAULT },
				{ "stp", DEFAULT }, { "iges", DEFAULT }, { "igs", DEFAULT }, { "jt", DEFAULT }, { "catpart", DEFAULT },
				{ "catproduct", DEFAULT }, { "sldprt", DEFAULT }, { "sldasm", DEFAULT }, { "prt", DEFAULT },
				{ "asm", DEFAULT }, { "ipt", DEFAULT }, { "iam", DEFAULT }, { "x_t", DEFAULT }, { "x_b", DEFAULT },
				{ "dwg", DEFAULT }, { "dxf", DEFAULT }, { "vrml", DEFAULT }, { "wrl", DEFAULT }, { "3dxml", DEFAULT },
				{ "ifc", DEFAULT }, { "glb", DEFAULT }, { "gltf", DEFAULT } };
		for (String[] type : types) {
			TYPES.put(type[0], type[1]);
		}
	}

	private MimeTypeUtils() {
	}

	/**
	 * @param extension a file extension, with or without its dot (".pdf", "pdf"), any case
	 * @return its content type, application/octet-stream when unknown
	 */
	public static String getContentTypeByExt(String extension) {
		if (extension == null) {
			return DEFAULT;
		}
		String ext = extension.trim().toLowerCase(Locale.ROOT);
		if (ext.startsWith(".")) {
			ext = ext.substring(1);
		}
		return TYPES.getOrDefault(ext, DEFAULT);
	}
}
