// Stand-in for VDoc host: ComboBoxField, the drop-down list editing a field with a list of options.
package com.axemble.vdp.ui.core.document.fields;

import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.document.AbstractField;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;

import java.util.Objects;

public class ComboBoxField extends FieldWidget {
	public ComboBoxField(AbstractField field) {
		super(field);
	}

	@Override
	public IWritable render() {
		if (isHidden()) {
			return null;
		}
		StringBuilder sb = new StringBuilder("<select").append(attributesHtml("name", getName())).append("><option value=\"\"></option>");
		if (getField().getList() != null) {
			for (IOptionList.IOption option : getField().getList()) {
				sb.append("<option value=\"").append(escape(option.getKey())).append('"')
						.append(Objects.equals(option.getKey(), getField().getValue()) ? " selected" : "").append('>')
						.append(escape(option.getText())).append("</option>");
			}
		}
		return new HtmlWritable(sb.append("</select>").toString());
	}
}
