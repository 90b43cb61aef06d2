// Stand-in for VDoc host: ForbiddenCharsException, with only what VDocWEBExplorer calls.
package com.axemble.commons.exceptions;

public class ForbiddenCharsException extends RuntimeException {
	public ForbiddenCharsException(String message) {
		super(message);
	}
}
