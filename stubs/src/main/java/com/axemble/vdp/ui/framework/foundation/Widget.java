// Stand-in for VDoc host: Widget, the base of the screen widgets: hidden flag, HTML attributes, a unique user id.
package com.axemble.vdp.ui.framework.foundation;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.template.TemplateWriter;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Widget implements IWidget, IWritable {
	private static final AtomicLong IDS = new AtomicLong();
	private static final ThreadLocal<List<Widget>> RENDERED = new ThreadLocal<>();

	private final String userId = "w" + IDS.incrementAndGet();
	private boolean hidden;
	private final Map<String, String> attributes = new LinkedHashMap<>();

	/** @return the HTML of the widget, or null when it is hidden */
	public abstract IWritable render() throws RenderException;

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/** The id the client names this widget with when it sends an event on it. */
	public String getUserId() {
		return userId;
	}

	/** Sets an HTML attribute (replacing a previous value of the same name). */
	public void addAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public Map<String, String> getAttributes() {
		return Collections.unmodifiableMap(attributes);
	}

	/** A template of the controls folder ("controls/" + name, on the class path). */
	public TemplateWriter getCtrlTemplateWriter(String name) {
		return new TemplateWriter("controls/" + name);
	}

	public void write(Writer out) throws IOException, RenderException {
		IWritable writable = render();
		if (writable != null) {
			writable.write(out);
		}
	}

	/** Host side: the widgets that render on this thread from now on are added to the list (null: no more). */
	public static void collectRendered(List<Widget> widgets) {
		RENDERED.set(widgets);
	}

	/** The attributes as HTML (` name="value"`...), with data-uid and the given extra ones first; the widget counts as rendered. */
	protected String attributesHtml(String... extra) {
		if (RENDERED.get() != null) {
			RENDERED.get().add(this);
		}
		StringBuilder sb = new StringBuilder(" data-uid=\"").append(userId).append('"');
		for (int i = 0; i + 1 < extra.length; i += 2) {
			if (extra[i + 1] != null && !attributes.containsKey(extra[i])) {
				sb.append(' ').append(extra[i]).append("=\"").append(escape(extra[i + 1])).append('"');
			}
		}
		attributes.forEach((k, v) -> sb.append(' ').append(k).append("=\"").append(escape(v == null ? "" : v)).append('"'));
		return sb.toString();
	}

	/** The HTML of any content: a widget or writable rendered, a date formatted, anything else as escaped text. */
	public static String html(Object value) throws RenderException {
		if (value == null) {
			return "";
		}
		if (value instanceof IWidget widget) {
			IWritable writable = widget.render();
			return writable == null ? "" : writable.toHtml();
		}
		if (value instanceof IWritable writable) {
			return writable.toHtml();
		}
		if (value instanceof Date date) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		}
		return escape(value.toString());
	}

	public static String escape(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
				case '<' -> sb.append("&lt;");
				case '>' -> sb.append("&gt;");
				case '&' -> sb.append("&amp;");
				case '"' -> sb.append("&quot;");
				case '\'' -> sb.append("&#39;");
				default -> sb.append(c);
			}
		}
		return sb.toString();
	}
}
