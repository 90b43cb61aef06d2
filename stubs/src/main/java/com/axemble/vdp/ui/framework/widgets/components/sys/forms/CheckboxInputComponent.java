// Stand-in for VDoc host: CheckboxInputComponent, a check box (its value is a Boolean).
package com.axemble.vdp.ui.framework.widgets.components.sys.forms;

import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;

public class CheckboxInputComponent extends AbstractInputComponent {
	public CheckboxInputComponent(boolean checked) {
		setValue(checked);
	}

	public boolean isChecked() {
		return Boolean.TRUE.equals(getValue());
	}

	public void setChecked(boolean checked) {
		setValue(checked);
	}

	@Override
	public IWritable render() {
		if (isHidden()) {
			return null;
		}
		return new HtmlWritable("<input" + attributesHtml("type", "checkbox", "name", getName(), "class", cssClass("checkbox"),
				"checked", isChecked() ? "checked" : null, "data-throw-events", isThrowEvents() ? "true" : null) + ">");
	}
}
