// Stand-in for VDoc host: ChangeEvent, a new value of a field or input (its source).
package com.axemble.vdp.ui.framework.components.events;

import com.axemble.vdp.ui.framework.components.listeners.ChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ChangeEvent {
	public final Object source;

	public ChangeEvent(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}

	/** Tells each listener that the source has a new value. */
	public static void fire(Object source, List<ChangeListener> listeners) {
		ChangeEvent event = new ChangeEvent(source);
		for (ChangeListener listener : new ArrayList<>(listeners)) {
			listener.onChange(event);
		}
	}
}
