// Stand-in for VDoc host: IRenderModel, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IRenderModel {
}
