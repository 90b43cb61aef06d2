// Stand-in for VDoc host: SiteModuleException, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.exceptions;

public class SiteModuleException extends ModuleException {
	public SiteModuleException(String message) {
		super(message);
	}
}
