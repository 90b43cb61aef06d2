// Stand-in for VDoc host: Container, a widget holding child widgets laid out by its layout.
package com.axemble.vdp.ui.framework.runtime;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.foundation.layouts.FreeLayout;
import com.axemble.vdp.ui.framework.foundation.layouts.Layout;

import java.util.ArrayList;
import java.util.List;

public class Container extends Widget {
	private final Layout layout;
	private final List<IWidget> widgets = new ArrayList<>();

	public Container() {
		this(new FreeLayout());
	}

	public Container(Layout layout) {
		this.layout = layout == null ? new FreeLayout() : layout;
	}

	public void add(IWidget widget) {
		if (widget != null) {
			widgets.add(widget);
		}
	}

	public void addFirst(IWidget widget) {
		if (widget != null) {
			widgets.add(0, widget);
		}
	}

	public boolean remove(IWidget widget) {
		return widgets.remove(widget);
	}

	public void clear() {
		widgets.clear();
	}

	/** The children, in order (live list). */
	public List<IWidget> getWidgets() {
		return widgets;
	}

	@Override
	public IWritable render() throws RenderException {
		if (isHidden()) {
			return null;
		}
		List<String> items = new ArrayList<>();
		for (IWidget widget : new ArrayList<>(widgets)) {
			IWritable writable = widget.render();
			if (writable != null) {
				items.add(writable.toHtml());
			}
		}
		return new HtmlWritable("<div" + attributesHtml("class", "container") + ">" + layout.layout(items) + "</div>");
	}
}
