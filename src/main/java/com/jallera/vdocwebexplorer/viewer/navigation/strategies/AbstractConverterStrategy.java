/*
 * Shared base for file-backed strategies: it keeps the convertable and supplies the default
 * loading-message translation key.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.strategies;

import com.jallera.vdocwebexplorer.viewer.navigation.convertable.Convertable;

public abstract class AbstractConverterStrategy<T> implements ConverterStrategy<T> {
	/**
	 * Protected, so that subclasses read it directly.
	 */
	protected final Convertable convertable;

	public AbstractConverterStrategy(Convertable convertable) {
		this.convertable = convertable;
	}

	@Override
	public String getWaitingMessageTranslationKey() {
		return "LG_VIEWER_LOADING";
	}

}
