// Stand-in for VDoc host: NamedContainer, a container whose children are found by name (e.g. a buttons bar).
package com.axemble.vdp.ui.framework.runtime;

import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdp.ui.framework.foundation.layouts.Layout;
import com.axemble.vdp.ui.framework.widgets.INamedWidget;

public class NamedContainer extends Container {
	public NamedContainer() {
		super();
	}

	public NamedContainer(Layout layout) {
		super(layout);
	}

	/** @return the child named so, or null */
	public IWidget get(String name) {
		for (IWidget widget : getWidgets()) {
			if (widget instanceof INamedWidget named && name != null && name.equals(named.getName())) {
				return widget;
			}
		}
		return null;
	}
}
