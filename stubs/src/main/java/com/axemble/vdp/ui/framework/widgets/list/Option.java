// Stand-in for VDoc host: Option, an option (key, label) of a choice widget.
package com.axemble.vdp.ui.framework.widgets.list;

public class Option {
	private final String key;
	private final String label;

	public Option(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public String getKey() {
		return key;
	}

	public String getLabel() {
		return label;
	}
}
