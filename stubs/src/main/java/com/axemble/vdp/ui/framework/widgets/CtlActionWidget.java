// Stand-in for VDoc host: CtlActionWidget, the base of named widgets the user presses (buttons, links, menu items).
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdp.ui.framework.components.events.ActionEvent;
import com.axemble.vdp.ui.framework.components.listeners.ActionListener;
import com.axemble.vdp.ui.framework.foundation.Widget;

import java.util.ArrayList;
import java.util.List;

public abstract class CtlActionWidget extends Widget implements INamedWidget {
	private final String name;
	private final List<ActionListener> actionListeners = new ArrayList<>();
	private boolean disabled;
	private Object param;

	protected CtlActionWidget(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addActionListener(ActionListener listener) {
		if (listener != null) {
			actionListeners.add(listener);
		}
	}

	public List<ActionListener> getActionListeners() {
		return new ArrayList<>(actionListeners);
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	/** A value the code attaches to the widget (read back in its listeners). */
	public Object getParam() {
		return param;
	}

	public void setParam(Object param) {
		this.param = param;
	}

	/** Host side: the user pressed the widget; its listeners are told unless it is disabled or hidden. */
	public void fireActionEvent() {
		if (disabled || isHidden()) {
			return;
		}
		ActionEvent event = new ActionEvent(this);
		for (ActionListener listener : getActionListeners()) {
			listener.onClick(event);
		}
	}
}
