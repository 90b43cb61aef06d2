/*
 * Raised when the extension belongs to no known family; the file name is passed as a parameter of
 * the translated message.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.exception;

public class NotSupportedExtensionConversionException extends ConversionException {

	public NotSupportedExtensionConversionException(String fileName) {
		super("LG_VIEWER_ERROR_NOTSUPPORTEDEXTENSION", fileName);
		addCssClass("viewer-message-file-unknown", "viewer-message-not-supported-extension");
	}
}
