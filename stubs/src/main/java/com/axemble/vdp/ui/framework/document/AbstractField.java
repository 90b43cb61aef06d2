// Stand-in for VDoc host: AbstractField, a field of a screen's document: a value, a list of options, change listeners.
package com.axemble.vdp.ui.framework.document;

import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdp.ui.core.document.fields.ComboBoxField;
import com.axemble.vdp.ui.core.document.fields.FieldWidget;
import com.axemble.vdp.ui.core.document.fields.TextBoxField;
import com.axemble.vdp.ui.framework.components.events.ChangeEvent;
import com.axemble.vdp.ui.framework.components.listeners.ChangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class AbstractField {
	private final String name;
	private String label;
	private Object value;
	private List<IOptionList.IOption> list;
	private final List<ChangeListener> changeListeners = new ArrayList<>();
	private FieldWidget defaultWidget;

	public AbstractField(String name) {
		this(name, name);
	}

	public AbstractField(String name, String label) {
		this.name = name;
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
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

	/** The options the value is chosen from, or null for a free value. */
	public List<IOptionList.IOption> getList() {
		return list;
	}

	public void setList(Collection<? extends IOptionList.IOption> list) {
		this.list = list == null ? null : new ArrayList<>(list);
	}

	public void addChangeListener(ChangeListener listener) {
		if (listener != null) {
			changeListeners.add(listener);
		}
	}

	/** The widget that edits the field: a combo box when it has a list of options, a text box otherwise. */
	public FieldWidget getDefaultWidget() {
		boolean combo = list != null;
		if (defaultWidget == null || combo != defaultWidget instanceof ComboBoxField) {
			defaultWidget = combo ? new ComboBoxField(this) : new TextBoxField(this);
		}
		return defaultWidget;
	}
}
