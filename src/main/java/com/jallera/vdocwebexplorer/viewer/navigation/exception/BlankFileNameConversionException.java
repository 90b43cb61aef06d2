/*
 * Raised when a convertible has a blank name. It carries the generic viewer error key and two CSS
 * classes for styling the message.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.exception;

public class BlankFileNameConversionException extends ConversionException {

	public BlankFileNameConversionException() {
		super("LG_VIEWER_ERROR_EXCEPTION");
		addCssClass("viewer-message-file-unknown", "viewer-message-blank-file-name");
	}
}
