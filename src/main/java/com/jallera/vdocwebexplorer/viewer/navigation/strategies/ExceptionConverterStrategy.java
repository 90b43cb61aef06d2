/*
 * Renders a captured exception as a message box in place of a converted document. There is nothing
 * to convert, so start returns an already completed future, the callbacks do nothing and the
 * waiting key is empty. toWidget builds a div that holds an icon span and the exception's
 * localized message.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.strategies;

import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdp.ui.framework.widgets.CtlDiv;
import com.axemble.vdp.ui.framework.widgets.CtlHtmlTag;
import com.axemble.vdp.ui.framework.widgets.CtlHtmlText;
import com.jallera.vdocwebexplorer.viewer.navigation.exception.ConversionException;

import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;

public class ExceptionConverterStrategy implements ConverterStrategy<Void> {
	public static final String CLASS_ATTRIBUTE = "class";
	private final Exception e;

	public ExceptionConverterStrategy(Exception e) {
		this.e = e;
	}

	@Override
	public Future<Void> start() {
		return new ReadyFuture<>(null);
	}

	@Override
	public IWidget toWidget() {
		CtlDiv div = new CtlDiv();
		// The base class always comes first, and a ConversionException appends its own classes,
		// e.g. "viewer-messages viewer-message-no-tft-server".
		StringBuilder cssClasses = new StringBuilder("viewer-messages");

		if (e instanceof ConversionException) {
			// The classes come from a HashSet, so with several of them the joined order is not
			// fixed.
			cssClasses.append(' ').append(StringUtils.join(((ConversionException) e).getCssClass(), " "));
		}

		div.addAttribute(CLASS_ATTRIBUTE, cssClasses.toString());

		CtlHtmlTag iconElement = new CtlHtmlTag("span");
		iconElement.addAttribute(CLASS_ATTRIBUTE, "viewer-message-icon");

		CtlDiv descriptionElement = new CtlDiv();
		descriptionElement.addAttribute(CLASS_ATTRIBUTE, "viewer-message-text");
		descriptionElement.addContent(new CtlHtmlText(e.getLocalizedMessage()));

		div.addContent(iconElement);
		div.addContent(descriptionElement);

		return div;
	}

	@Override
	public void onSuccess(Void result) {

	}

	@Override
	public void onException(Exception e) {

	}

	@Override
	public String getWaitingMessageTranslationKey() {
		// Returns an empty key where file strategies return "LG_VIEWER_LOADING", because this
		// class does not extend their base.
		return "";
	}
}
