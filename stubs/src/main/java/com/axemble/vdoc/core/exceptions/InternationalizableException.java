// Stand-in for VDoc host: InternationalizableException, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.core.exceptions;

public class InternationalizableException extends VDocException {
	public InternationalizableException(String message) {
		super(message);
	}

	public InternationalizableException(String message, Throwable cause) {
		super(message, cause);
	}
}
