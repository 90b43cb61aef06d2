// Stand-in for VDoc host: BaseEditorExtension, code run on a component editor's form (its document and form).
package com.axemble.vdoc.sdk.document.extensions;

import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;

import java.io.Serializable;

public class BaseEditorExtension implements Serializable {
	private static final long serialVersionUID = 1L;

	private transient AbstractDocument document;
	private transient CtlAbstractForm form;

	/** Host side: the editor's document and form, before {@link #onAfterLoad()}. */
	public void init(AbstractDocument document, CtlAbstractForm form) {
		this.document = document;
		this.form = form;
	}

	public AbstractDocument getDocument() {
		return document;
	}

	public CtlAbstractForm getForm() {
		return form;
	}

	/** The editor is loaded; false stops it. */
	public boolean onAfterLoad() {
		return true;
	}
}
