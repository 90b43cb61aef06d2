// Stand-in for VDoc host: EzsToken, Easysite's access to its site module.
package com.axemble.easysite.ui.servlets;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.modules.ISiteModule;

public class EzsToken {
	private EzsToken() {
	}

	public static ISiteModule getSiteModule() {
		return Modules.getSiteModule();
	}
}
