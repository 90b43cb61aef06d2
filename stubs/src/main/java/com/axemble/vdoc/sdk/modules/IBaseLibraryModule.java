// Stand-in for VDoc host: IBaseLibraryModule, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.modules;

public interface IBaseLibraryModule {
}
