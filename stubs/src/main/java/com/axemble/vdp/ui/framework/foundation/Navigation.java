// Stand-in for VDoc host: Navigation, the screen shown in a target of the navigator (main page, lightbox...).
package com.axemble.vdp.ui.framework.foundation;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;

public class Navigation {
	private final String target;
	private final INavigateContext context;

	public Navigation(String target, INavigateContext context) {
		this.target = target;
		this.context = context;
	}

	public String getTarget() {
		return target;
	}

	public INavigateContext getContext() {
		return context;
	}

	/** Asks the host to replace this screen by the one the context names. */
	public void navigate(INavigateContext newContext) {
		Navigator.getNavigator().navigate(newContext, target);
	}
}
