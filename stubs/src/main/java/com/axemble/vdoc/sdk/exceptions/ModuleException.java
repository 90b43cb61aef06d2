// Stand-in for VDoc host: ModuleException, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.exceptions;

public class ModuleException extends Exception {
	public ModuleException(String message) {
		super(message);
	}

	public ModuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
