// Stand-in for VDoc host: SDKException, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.exceptions;

public class SDKException extends RuntimeException {
	public SDKException(String message) {
		super(message);
	}

	public SDKException(String message, Throwable cause) {
		super(message, cause);
	}

	public SDKException(Throwable cause) {
		super(cause);
	}

	public SDKException(String message, Throwable cause, String[] parameters) {
		super(message, cause);
	}

	public SDKException(String message, String[] parameters) {
		super(message);
	}
}
