// Stand-in for VDoc host: CtlLocalizedText, the static string of a key in the user's language (escaped).
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;

public class CtlLocalizedText extends CtlText {
	private final String key;

	public CtlLocalizedText(String key) {
		super(key);
		this.key = key;
	}

	@Override
	public String getText() {
		IWorkflowModule workflowModule = Modules.getWorkflowModule();
		try {
			return workflowModule.getStaticString(key);
		} finally {
			Modules.releaseModule(workflowModule);
		}
	}
}
