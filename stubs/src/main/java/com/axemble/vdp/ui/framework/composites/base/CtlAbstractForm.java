// Stand-in for VDoc host: CtlAbstractForm, a form screen: its document's fields as entries of sections, buttons.
package com.axemble.vdp.ui.framework.composites.base;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.document.AbstractField;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.widgets.CtlSection;
import com.axemble.vdp.ui.framework.widgets.CtlText;

import java.util.ArrayList;
import java.util.List;

public class CtlAbstractForm extends CtlAbstractComposite {
	private AbstractDocument document;
	private final List<CtlSection> sections = new ArrayList<>();

	public CtlAbstractForm(AbstractDocument document) {
		this.document = document;
		sections.add(new CtlSection("main"));
	}

	public AbstractDocument getDocument() {
		return document;
	}

	public void setDocument(AbstractDocument document) {
		this.document = document;
	}

	/** @return the entry of the field named so (made in the first section for a field of the document), or null */
	public CtlSection.Entry getEntryByName(String name) {
		for (CtlSection section : sections) {
			CtlSection.Entry entry = section.getEntry(name);
			if (entry != null) {
				return entry;
			}
		}
		AbstractField field = document == null ? null : document.getAbstractFieldByName(name);
		if (field == null) {
			return null;
		}
		CtlSection.Entry entry = new CtlSection.Entry(name, new CtlText(field.getLabel()), field.getDefaultWidget());
		sections.get(0).addEntry(entry);
		return entry;
	}

	@Override
	public IWritable render() throws RenderException {
		if (isHidden()) {
			return null;
		}
		if (document != null) {
			for (AbstractField field : document.getAbstractFields()) {
				getEntryByName(field.getName());
			}
		}
		StringBuilder body = new StringBuilder();
		for (CtlSection section : sections) {
			body.append(html(section));
		}
		return new HtmlWritable(frame("form", body.toString()));
	}
}
