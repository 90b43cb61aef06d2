// Stand-in for the maker's library (com.jallera.sdk.commons): FreemarkerUtils, a FreeMarker template of the class path filled with a model.
package com.jallera.sdk.commons.freemarker;

import freemarker.cache.ClassTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.ObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

public class FreemarkerUtils {
	private FreemarkerUtils() {
	}

	/**
	 * @param directory the class-path folder of the template (e.g. "/templates")
	 * @param name      the template's file name
	 * @param wrapper   how the model's values are seen by the template
	 * @param model     the template's variables
	 * @return the filled template
	 */
	public static String getTemplateContent(String directory, String name, ObjectWrapper wrapper, Map<String, Object> model)
			throws IOException, TemplateException {
		Configuration configuration = new Configuration(Configuration.VERSION_2_3_32);
		configuration.setTemplateLoader(new ClassTemplateLoader(FreemarkerUtils.class, directory.startsWith("/") ? directory : "/" + directory));
		configuration.setDefaultEncoding("UTF-8");
		if (wrapper != null) {
			configuration.setObjectWrapper(wrapper);
		}
		Template template = configuration.getTemplate(name);
		StringWriter out = new StringWriter();
		template.process(model, out);
		return out.toString();
	}
}
