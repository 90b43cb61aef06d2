// Stand-in for VDoc host: VDocUIHelper, opening a screen in a target of the navigator.
package com.axemble.vdp.utils;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.foundation.Navigator;

public class VDocUIHelper {
	private VDocUIHelper() {
	}

	/** Asks the host to open the screen the context names in the target ("lightbox", "main"...). */
	public static void navigateFromTarget(INavigateContext context, String target, int navigationType) {
		Navigator.getNavigator().navigate(context, target);
	}
}
