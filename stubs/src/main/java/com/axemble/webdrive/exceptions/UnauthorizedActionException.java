// Stand-in for VDoc host: UnauthorizedActionException, with only what VDocWEBExplorer calls.
package com.axemble.webdrive.exceptions;

public class UnauthorizedActionException extends RuntimeException {
	public UnauthorizedActionException(String message) {
		super(message);
	}

	public UnauthorizedActionException(String message, Throwable cause) {
		super(message, cause);
	}
}
