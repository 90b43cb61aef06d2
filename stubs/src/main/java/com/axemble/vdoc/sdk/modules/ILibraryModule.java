// Stand-in for VDoc host: ILibraryModule, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.modules;

public interface ILibraryModule {
}
