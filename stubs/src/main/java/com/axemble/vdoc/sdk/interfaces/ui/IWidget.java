// Stand-in for VDoc host: IWidget, with only what VDocWEBExplorer calls.
package com.axemble.vdoc.sdk.interfaces.ui;

public interface IWidget {
}
