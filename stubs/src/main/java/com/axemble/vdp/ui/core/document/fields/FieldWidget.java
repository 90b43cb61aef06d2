// Stand-in for VDoc host: FieldWidget, the base of the widgets editing a document field (named as the field).
package com.axemble.vdp.ui.core.document.fields;

import com.axemble.vdp.ui.framework.components.listeners.ChangeListener;
import com.axemble.vdp.ui.framework.document.AbstractField;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.widgets.INamedWidget;

public abstract class FieldWidget extends Widget implements INamedWidget {
	private final AbstractField field;

	protected FieldWidget(AbstractField field) {
		this.field = field;
	}

	public AbstractField getField() {
		return field;
	}

	public String getName() {
		return field.getName();
	}

	/** Listens to the changes of the field's value. */
	public void addChangeListener(ChangeListener listener) {
		field.addChangeListener(listener);
	}
}
