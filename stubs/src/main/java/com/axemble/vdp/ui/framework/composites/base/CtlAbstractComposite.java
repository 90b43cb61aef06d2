// Stand-in for VDoc host: CtlAbstractComposite, the base of form, group and view screens: a label and a buttons bar.
package com.axemble.vdp.ui.framework.composites.base;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdp.ui.framework.components.listeners.ActionListener;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.runtime.NamedContainer;
import com.axemble.vdp.ui.framework.widgets.CtlButton;

public abstract class CtlAbstractComposite extends Widget {
	private IWidget label;
	private final NamedContainer buttonsContainer = new NamedContainer();

	public void setLabel(IWidget label) {
		this.label = label;
	}

	public NamedContainer getButtonsContainer() {
		return buttonsContainer;
	}

	/** A button (not yet added to the buttons bar); a main one is shown as the main action. */
	public CtlButton createButton(String name, IWidget label, boolean main, ActionListener listener) {
		CtlButton button = new CtlButton(name, label);
		if (main) {
			button.setMode(" main");
		}
		button.addActionListener(listener);
		return button;
	}

	/** Asks the host to close the screen (its lightbox). */
	public void closeClient() {
		Navigator.getNavigator().closeClient();
	}

	/** The HTML of the screen: its label, the body, its buttons. */
	protected String frame(String cssClass, String body) throws RenderException {
		return "<div" + attributesHtml("class", cssClass) + ">" + (label == null ? "" : "<h2>" + html(label) + "</h2>") + body
				+ "<div class=\"buttons\">" + html(buttonsContainer) + "</div></div>";
	}
}
