/*
 * Shows a 3D file in an iframe widget built from its protocol URI. There is no conversion step, so
 * start returns a completed future and both callbacks do nothing.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.strategies;

import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.jallera.vdocwebexplorer.viewer.navigation.convertable.Convertable;
import com.jallera.vdocwebexplorer.viewer.widgets.TftIframeWidget;

import java.util.concurrent.Future;

public class TFTConverterStrategy extends AbstractConverterStrategy<String> {

	public TFTConverterStrategy(Convertable convertable) {
		super(convertable);
	}

	@Override
	public Future<String> start() {
		return new ReadyFuture<>(null);
	}

	@Override
	public IWidget toWidget() {
		return new TftIframeWidget(convertable.toProtocolSupport().getProtocolURI());
	}

	@Override
	public void onSuccess(String result) {

	}

	@Override
	public void onException(Exception e) {

	}
}
