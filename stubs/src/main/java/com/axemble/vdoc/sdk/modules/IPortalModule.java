// Stand-in for VDoc host: IPortalModule, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.modules;

public interface IPortalModule {
}
