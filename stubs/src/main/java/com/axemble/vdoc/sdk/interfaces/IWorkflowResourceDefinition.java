// Stand-in for VDoc host: IWorkflowResourceDefinition, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IWorkflowResourceDefinition {
}
