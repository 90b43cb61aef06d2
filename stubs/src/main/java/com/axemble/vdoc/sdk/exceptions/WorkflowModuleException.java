// Stand-in for VDoc host: WorkflowModuleException, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.exceptions;

public class WorkflowModuleException extends ModuleException {
	public WorkflowModuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
