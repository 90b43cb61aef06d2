// Stand-in for VDoc host: IWorkflowModule, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.modules;

public interface IWorkflowModule {
}
