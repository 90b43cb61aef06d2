// Stand-in for VDoc host: IWorkflow, the workflow of a process definition.
package com.axemble.vdoc.sdk.interfaces;

public interface IWorkflow {
	String getName();
}
