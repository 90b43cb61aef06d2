// Stand-in for VDoc host: ProjectModuleException, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.exceptions;

public class ProjectModuleException extends ModuleException {
	public ProjectModuleException(String message) {
		super(message);
	}
}
