// Stand-in for VDoc host: IRenderer, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces.runtime;

public interface IRenderer {
}
