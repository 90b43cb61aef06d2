/*
 * Contract for showing one document. start begins any conversion and returns a future for its
 * result, and onSuccess and onException take that outcome. toWidget builds the view, and the
 * waiting key names the loading message.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.strategies;

import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.jallera.vdocwebexplorer.viewer.navigation.exception.ConversionException;

import java.util.concurrent.Future;

public interface ConverterStrategy<T> {
	Future<T> start() throws ConversionException;

	IWidget toWidget();

	void onSuccess(T result);

	void onException(Exception e);

	String getWaitingMessageTranslationKey();
}
