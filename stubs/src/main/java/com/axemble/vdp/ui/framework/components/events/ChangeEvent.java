// Stand-in for VDoc host: ChangeEvent, a new value of a field or input (its source, old and new values).
package com.axemble.vdp.ui.framework.components.events;

public class ChangeEvent {
	public final Object source;
	private final Object oldValue;
	private final Object newValue;

	public ChangeEvent(Object source, Object oldValue, Object newValue) {
		this.source = source;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public Object getSource() {
		return source;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}
}
