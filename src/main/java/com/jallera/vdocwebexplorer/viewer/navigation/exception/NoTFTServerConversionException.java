/*
 * Raised for a 3D file when no TFT server URL is configured; it adds a single CSS class.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.exception;

public class NoTFTServerConversionException extends ConversionException {

	public NoTFTServerConversionException() {
		super("LG_VIEWER_ERROR_NO3D");
		addCssClass("viewer-message-no-tft-server");
	}
}
