// Stand-in for VDoc host: BaseFormProvider, the provider of a form screen: its document and form, and its life cycle.
package com.axemble.vdoc.sdk.providers;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;

/**
 * Life cycle run by the host: constructor, {@link #prepareData()}, {@link #readyState()}, render of the form, then
 * events; the form's "saveandclose" button runs {@link #save()} then {@link #close()}, its "close" button
 * {@link #close()}, and the screen closes when they return true.
 */
public class BaseFormProvider extends BaseProvider {
	protected AbstractDocument document;
	protected CtlAbstractForm abstractForm;

	public BaseFormProvider(INavigateContext context, AbstractDocument document, CtlAbstractForm abstractForm) {
		super(context);
		this.document = document;
		this.abstractForm = abstractForm;
		if (abstractForm.getDocument() == null) {
			abstractForm.setDocument(document);
		}
		if (abstractForm.getButtonsContainer().get("saveandclose") == null) {
			abstractForm.getButtonsContainer().add(abstractForm.createButton("saveandclose", new CtlLocalizedText("LG_SAVE_AND_CLOSE"), true, event -> {
				if (save() && close()) {
					abstractForm.closeClient();
				}
			}));
		}
		if (abstractForm.getButtonsContainer().get("close") == null) {
			abstractForm.getButtonsContainer().add(abstractForm.createButton("close", new CtlLocalizedText("LG_CLOSE"), false, event -> {
				if (close()) {
					abstractForm.closeClient();
				}
			}));
		}
	}

	public AbstractDocument getDocument() {
		return document;
	}

	public CtlAbstractForm getForm() {
		return abstractForm;
	}

	/** Fills the document before the form shows; false stops the opening. */
	public boolean prepareData() {
		return true;
	}

	/** The form is built: listeners and buttons may be set. */
	public void readyState() {
	}

	/** Saves the document; false keeps the form open. */
	public boolean save() {
		return true;
	}

	/** Whether the form may close. */
	public boolean close() {
		return true;
	}
}
