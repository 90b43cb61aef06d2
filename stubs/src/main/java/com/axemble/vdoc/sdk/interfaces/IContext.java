// Stand-in for VDoc host: IContext, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IContext {
}
