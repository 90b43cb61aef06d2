// Stand-in for VDoc host: TemplateWriter, an HTML template of the class path whose ${name} marks are filled with its entries.
package com.axemble.vdp.ui.framework.template;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A template is a class-path resource (the name is resolved from the class-path root, ".." allowed). Each
 * {@code ${name}} mark is replaced by the entry of that name: a widget or writable by its HTML, a string as it is
 * (it may be a script value), any other value as escaped text; a mark without entry is replaced by nothing.
 */
public class TemplateWriter implements IWritable {
	private static final Pattern MARK = Pattern.compile("\\$\\{([A-Za-z0-9_.\\-]+)}");
	private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

	private final String name;
	private final Map<String, Object> entries = new LinkedHashMap<>();

	public TemplateWriter(String name) {
		this.name = normalize(name);
	}

	/** Sets an entry: a widget, a writable, or a value written as text (strings are written as they are). */
	public void setEntry(String key, Object value) {
		entries.put(key, value);
	}

	public void write(Writer out) throws IOException, RenderException {
		Matcher matcher = MARK.matcher(load(name));
		StringBuilder sb = new StringBuilder();
		while (matcher.find()) {
			Object value = entries.get(matcher.group(1));
			String html = value instanceof String text ? text : Widget.html(value);
			matcher.appendReplacement(sb, Matcher.quoteReplacement(html));
		}
		matcher.appendTail(sb);
		out.write(sb.toString());
	}

	/** Forgets the templates read so far (they are read again on next use). */
	public static void clearCache() {
		CACHE.clear();
	}

	private static String load(String name) throws RenderException {
		String text = CACHE.get(name);
		if (text == null) {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			InputStream in = loader == null ? null : loader.getResourceAsStream(name);
			if (in == null) {
				in = TemplateWriter.class.getClassLoader().getResourceAsStream(name);
			}
			if (in == null) {
				throw new RenderException("Template not found: " + name);
			}
			try (InputStream is = in) {
				text = new String(is.readAllBytes(), StandardCharsets.UTF_8);
			} catch (IOException e) {
				throw new RenderException("Template not readable: " + name, e);
			}
			CACHE.put(name, text);
		}
		return text;
	}

	private static String normalize(String path) {
		Deque<String> parts = new ArrayDeque<>();
		for (String part : path.replace('\\', '/').split("/")) {
			if (part.isEmpty() || part.equals(".")) {
				continue;
			}
			if (part.equals("..")) {
				parts.pollLast();
			} else {
				parts.addLast(part);
			}
		}
		return String.join("/", parts);
	}
}
