// Stand-in for VDoc host: TextBoxField, the text box editing a field without options (a collection shows joined).
package com.axemble.vdp.ui.core.document.fields;

import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.document.AbstractField;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;

import java.util.Collection;
import java.util.stream.Collectors;

public class TextBoxField extends FieldWidget {
	public TextBoxField(AbstractField field) {
		super(field);
	}

	@Override
	public IWritable render() {
		if (isHidden()) {
			return null;
		}
		Object value = getField().getValue();
		String text = value instanceof Collection<?> values ? values.stream().map(String::valueOf).collect(Collectors.joining(", "))
				: value == null ? "" : value.toString();
		return new HtmlWritable("<input" + attributesHtml("type", "text", "name", getName(), "value", text) + ">");
	}
}
