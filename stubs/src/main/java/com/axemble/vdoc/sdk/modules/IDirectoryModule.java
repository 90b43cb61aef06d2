// Stand-in for VDoc host: IDirectoryModule, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.modules;

public interface IDirectoryModule {
}
