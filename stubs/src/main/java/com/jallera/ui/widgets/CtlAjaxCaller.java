// Stand-in for the maker's library (com.jallera.ui): CtlAjaxCaller, the widget that puts an ajax callable on the page.
package com.jallera.ui.widgets;

import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.jallera.ui.IAjaxCallable;
import com.jallera.ui.utils.AjaxCallableUtils;

public class CtlAjaxCaller extends Widget {
	private final IAjaxCallable callable;

	public CtlAjaxCaller(IAjaxCallable callable) {
		this.callable = callable;
	}

	/** Registers the callable (for the client's calls) and writes its mark. */
	@Override
	public IWritable render() {
		if (isHidden()) {
			return null;
		}
		AjaxCallableUtils.register(callable.getName(), callable);
		return new HtmlWritable("<span" + attributesHtml("class", "ajax-caller", "data-ajax-callable", callable.getName()) + "></span>");
	}
}
