// Stand-in for VDoc host: LibraryModuleException, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.exceptions;

public class LibraryModuleException extends ModuleException {
	public LibraryModuleException(String message) {
		super(message);
	}

	public LibraryModuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
