// Stand-in for VDoc host: Navigator, the UI navigator the host binds to the thread of the current request.
package com.axemble.vdp.ui.framework.foundation;

import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;

public class Navigator {
	private static final ThreadLocal<Navigator> CURRENT = new ThreadLocal<>();

	private IExecutionContext executionContext;

	public static Navigator getNavigator() {
		Navigator navigator = CURRENT.get();
		if (navigator == null) {
			navigator = new Navigator();
			CURRENT.set(navigator);
		}
		return navigator;
	}

	/** Host side: binds the navigator of the current session to this thread (null unbinds). */
	public static void bind(Navigator navigator) {
		CURRENT.set(navigator);
	}

	public IExecutionContext getExecutionContext() {
		return executionContext;
	}

	public void setExecutionContext(IExecutionContext executionContext) {
		this.executionContext = executionContext;
	}
}
