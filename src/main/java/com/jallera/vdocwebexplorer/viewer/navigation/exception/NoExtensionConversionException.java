/*
 * Raised when the text after the last dot of the name is blank; carries its own translation key
 * and CSS classes.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.exception;

public class NoExtensionConversionException extends ConversionException {

	public NoExtensionConversionException() {
		super("LG_VIEWER_ERROR_NOEXTENSION");
		addCssClass("viewer-message-file-unknown", "viewer-message-no-extension-file");
	}
}
