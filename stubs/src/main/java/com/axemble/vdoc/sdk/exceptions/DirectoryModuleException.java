// Stand-in for VDoc host: DirectoryModuleException, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.exceptions;

public class DirectoryModuleException extends ModuleException {
	public DirectoryModuleException(String message) {
		super(message);
	}
}
