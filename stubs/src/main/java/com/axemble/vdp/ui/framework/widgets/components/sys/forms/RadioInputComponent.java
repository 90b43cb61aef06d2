// Stand-in for VDoc host: RadioInputComponent, radio buttons of options laid out in columns (its value is the selected key).
package com.axemble.vdp.ui.framework.widgets.components.sys.forms;

import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.foundation.layouts.Layout;
import com.axemble.vdp.ui.framework.widgets.list.ListLayout;
import com.axemble.vdp.ui.framework.widgets.list.Option;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RadioInputComponent extends AbstractInputComponent {
	private final List<Option> options = new ArrayList<>();
	private final Layout layout = new ListLayout();
	private String presentationMode = "vertical";
	private boolean allowReset = true;
	private boolean resetButtonShown = true;

	public void addOption(Option option) {
		options.add(option);
	}

	public Layout getLayout() {
		return layout;
	}

	/** "vertical" or "horizontal". */
	public void setPresentationMode(String presentationMode) {
		this.presentationMode = presentationMode;
	}

	public void setAllowReset(boolean allowReset) {
		this.allowReset = allowReset;
	}

	public void showResetButton(boolean shown) {
		this.resetButtonShown = shown;
	}

	public void setSelectedOption(Option option) {
		setValue(option == null ? null : option.getKey());
	}

	public Object getSelectedKey() {
		return getValue();
	}

	@Override
	public void setValue(Object value) {
		if (value == null && !allowReset) {
			return;
		}
		super.setValue(value);
	}

	@Override
	public IWritable render() {
		if (isHidden()) {
			return null;
		}
		List<String> items = new ArrayList<>();
		for (Option option : options) {
			items.add("<label><input type=\"radio\" name=\"" + escape(getName()) + "\" value=\"" + escape(option.getKey()) + "\""
					+ (Objects.equals(option.getKey(), getValue()) ? " checked" : "") + "> " + escape(option.getLabel()) + "</label>");
		}
		if (allowReset && resetButtonShown) {
			items.add("<button type=\"button\" class=\"reset\" name=\"" + escape(getName()) + "\" value=\"\">&times;</button>");
		}
		return new HtmlWritable("<div" + attributesHtml("class", cssClass("radio " + presentationMode), "data-throw-events",
				isThrowEvents() ? "true" : null) + ">" + layout.layout(items) + "</div>");
	}
}
