// Stand-in for VDoc host: AbstractInputComponent, the base of inputs: a value, change listeners told of new values, a param.
package com.axemble.vdp.ui.framework.widgets.components.sys.forms;

import com.axemble.vdp.ui.framework.components.events.ChangeEvent;
import com.axemble.vdp.ui.framework.components.listeners.ChangeListener;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.widgets.INamedWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class AbstractInputComponent extends Widget implements INamedWidget {
	private Object value;
	private final List<ChangeListener> changeListeners = new ArrayList<>();
	private boolean throwEvents;
	private Object param;
	private String additionalCssStyle = "";

	/** The name of the input (its user id). */
	public String getName() {
		return getUserId();
	}

	public Object getValue() {
		return value;
	}

	/** Sets the value; when it differs from the previous one, the change listeners are told. */
	public void setValue(Object value) {
		Object old = this.value;
		this.value = value;
		if (!Objects.equals(old, value)) {
			ChangeEvent.fire(this, changeListeners);
		}
	}

	public void addChangeListener(ChangeListener listener) {
		if (listener != null) {
			changeListeners.add(listener);
		}
	}

	/** Whether the client sends each change to the server at once. */
	public boolean isThrowEvents() {
		return throwEvents;
	}

	public void setThrowEvents(boolean throwEvents) {
		this.throwEvents = throwEvents;
	}

	/** A value the code attaches to the input (read back in its listeners). */
	public Object getParam() {
		return param;
	}

	public void setParam(Object param) {
		this.param = param;
	}

	public void setAdditionalCssStyle(String additionalCssStyle) {
		this.additionalCssStyle = additionalCssStyle == null ? "" : additionalCssStyle;
	}

	protected String cssClass(String base) {
		return (base + " " + additionalCssStyle).trim();
	}
}
