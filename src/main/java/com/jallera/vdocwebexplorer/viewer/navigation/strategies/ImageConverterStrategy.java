/*
 * Shows an image file straight from its URL, with no conversion step. start returns a completed
 * future, and toWidget places an image widget inside a div whose id is "image-viewer".
 */
package com.jallera.vdocwebexplorer.viewer.navigation.strategies;

import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdp.ui.framework.widgets.CtlDiv;
import com.axemble.vdp.ui.framework.widgets.CtlImage;
import com.jallera.vdocwebexplorer.viewer.navigation.convertable.Convertable;

import java.util.concurrent.Future;

public class ImageConverterStrategy extends AbstractConverterStrategy<Void> {

	public ImageConverterStrategy(Convertable convertable) {
		super(convertable);
	}

	@Override
	public Future<Void> start() {
		return new ReadyFuture<>(null);
	}

	@Override
	public IWidget toWidget() {
		// The image gets its URL through setUrl, not through the constructor, which receives null.
		CtlImage image = new CtlImage(null);
		image.setUrl(convertable.getUrl());

		CtlDiv imageContainer = new CtlDiv();
		imageContainer.addAttribute("id", "image-viewer");
		imageContainer.addContent(image);

		return imageContainer;
	}

	/**
	 * Nothing to record after success, because no conversion took place.
	 */
	@Override
	public void onSuccess(Void result) {

	}

	@Override
	public void onException(Exception e) {

	}
}
