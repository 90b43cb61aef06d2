// Stand-in for VDoc host: ActionEvent, a press on a button, link or menu item (its source).
package com.axemble.vdp.ui.framework.components.events;

public class ActionEvent {
	public final Object source;

	public ActionEvent(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}
}
