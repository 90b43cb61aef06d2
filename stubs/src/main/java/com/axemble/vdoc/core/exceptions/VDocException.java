// Stand-in for VDoc host: VDocException, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.core.exceptions;

public class VDocException extends RuntimeException {
	public VDocException(String message) {
		super(message);
	}

	public VDocException(String message, Throwable cause) {
		super(message, cause);
	}

	public VDocException(Throwable cause) {
		super(cause);
	}
}
