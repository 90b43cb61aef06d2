// Stand-in for the maker's library (com.jallera.sdk.commons): WidgetUtils, templates of the class path for widgets.
package com.jallera.sdk.commons.utils;

import com.axemble.vdoc.sdk.interfaces.IConfiguration;
import com.axemble.vdp.ui.framework.template.TemplateWriter;

public class WidgetUtils {
	private WidgetUtils() {
	}

	/** Forgets the templates read so far, so that changed ones are read again. */
	public static void clearTemplateCache(IConfiguration configuration) {
		TemplateWriter.clearCache();
	}

	/** A template of the class path (see TemplateWriter). */
	public static TemplateWriter getTemplateWriter(String name) {
		return new TemplateWriter(name);
	}
}
