// Stand-in for VDoc host: CtlButton, a button: name, label, attributes, action listeners, disabled flag, custom renderer.
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.runtime.IRenderer;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;

public class CtlButton extends CtlActionWidget {
	private IWidget label;
	private String target;
	private String mode = "";
	private IRenderer customRenderer;

	public CtlButton(String name, IWidget label) {
		super(name);
		this.label = label;
	}

	public void setLabel(IWidget label) {
		this.label = label;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setMode(String mode) {
		this.mode = mode == null ? "" : mode;
	}

	/** A renderer answering the press itself (e.g. a download); the host runs it when the button is pressed. */
	public IRenderer getCustomRenderer() {
		return customRenderer;
	}

	public void setCustomRenderer(IRenderer customRenderer) {
		this.customRenderer = customRenderer;
	}

	/** The client script that sends a press of the widget of this user id, with a value, to the server. */
	public String buildFireMessage(String userId, String value) {
		return "fireEvent('" + jsString(userId) + "','" + jsString(value) + "');";
	}

	@Override
	public IWritable render() throws RenderException {
		if (isHidden()) {
			return null;
		}
		String attributes = attributesHtml("type", "button", "name", getName(), "class", ("btn " + mode.trim()).trim(),
				"target", target, "data-custom-renderer", customRenderer == null ? null : "true",
				"disabled", isDisabled() ? "disabled" : null);
		return new HtmlWritable("<button" + attributes + ">" + html(label) + "</button>");
	}

	static String jsString(String value) {
		return value == null ? "" : value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n");
	}
}
