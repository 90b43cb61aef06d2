// Stand-in for VDoc host: INavigateContext, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces.runtime;

public interface INavigateContext {
}
