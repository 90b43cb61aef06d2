// Stand-in for VDoc host: BaseNavigation, a screen that renders itself (from its navigate context).
package com.axemble.vdoc.sdk.navigations;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdoc.sdk.providers.BaseProvider;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.template.TemplateWriter;

import org.w3c.dom.Element;

/** Life cycle run by the host: constructor, {@link #init(Element)}, {@link #render()}, then events. */
public class BaseNavigation extends BaseProvider {
	public BaseNavigation(INavigateContext context) {
		super(context);
	}

	/** @param screenElement the screen's definition in the descriptor (may be null) */
	public void init(Element screenElement) {
	}

	public IWritable render() throws RenderException {
		return new HtmlWritable("");
	}

	/** A template of the class path (see TemplateWriter). */
	public TemplateWriter getTemplateWriter(String name) {
		return new TemplateWriter(name);
	}
}
