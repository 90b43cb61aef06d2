// Stand-in for VDoc host: IWorkflow, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IWorkflow {
}
