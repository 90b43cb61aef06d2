// Stand-in for VDoc host: RenderException, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.exceptions;

public class RenderException extends Exception {
	public RenderException(String message) {
		super(message);
	}

	public RenderException(String message, Throwable cause) {
		super(message, cause);
	}
}
