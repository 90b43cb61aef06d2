// Stand-in for VDoc host: AbstractDocument, the document of a form screen: its fields by name.
package com.axemble.vdp.ui.framework.document;

import com.axemble.vdp.ui.framework.foundation.Widget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AbstractDocument {
	private final Map<String, AbstractField> fields = new LinkedHashMap<>();

	/** Adds a field (replacing one of the same name). */
	public AbstractField addField(AbstractField field) {
		fields.put(field.getName(), field);
		return field;
	}

	/** @return the field named so, or null */
	public AbstractField getAbstractFieldByName(String name) {
		return fields.get(name);
	}

	public List<AbstractField> getAbstractFields() {
		return new ArrayList<>(fields.values());
	}

	/** @return the widget that edits the field named so, or null without such field */
	public Widget getDefaultWidget(String name) {
		AbstractField field = fields.get(name);
		return field == null ? null : field.getDefaultWidget();
	}
}
