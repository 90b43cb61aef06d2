// Stand-in for VDoc host: IProjectModule, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.modules;

public interface IProjectModule {
}
