// Stand-in for VDoc host: ContextHandler, the mode (view or edit) a page is shown in.
package com.axemble.easysite.ui.runtime;

public class ContextHandler {
	public static final int VIEW_MODE = 0;
	public static final int EDIT_MODE = 1;

	private final int contextMode;

	public ContextHandler(int contextMode) {
		this.contextMode = contextMode;
	}

	public int getContextMode() {
		return contextMode;
	}

	public boolean isEditContextMode(int mode) {
		return mode == EDIT_MODE;
	}
}
