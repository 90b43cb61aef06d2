// Stand-in for VDoc host: PortalModuleException, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.exceptions;

public class PortalModuleException extends ModuleException {
	public PortalModuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
