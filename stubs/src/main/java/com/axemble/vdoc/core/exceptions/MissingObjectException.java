// Stand-in for VDoc host: MissingObjectException, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.core.exceptions;

public class MissingObjectException extends VDocException {
	public MissingObjectException(String message, Throwable cause) {
		super(message, cause);
	}
}
