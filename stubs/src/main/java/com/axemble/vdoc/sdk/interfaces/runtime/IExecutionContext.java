// Stand-in for VDoc host: IExecutionContext, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces.runtime;

public interface IExecutionContext {
}
