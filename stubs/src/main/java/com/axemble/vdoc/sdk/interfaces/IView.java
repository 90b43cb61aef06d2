// Stand-in for VDoc host: IView, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces;

public interface IView {
}
