// Stand-in for VDoc host: ChangeEvent, a new value of a field or input (its source).
package com.axemble.vdp.ui.framework.components.events;

public class ChangeEvent {
	public final Object source;

	public ChangeEvent(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}
}
