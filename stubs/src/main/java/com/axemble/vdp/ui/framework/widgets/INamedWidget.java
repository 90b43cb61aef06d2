// Stand-in for VDoc host: INamedWidget, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.widgets;

public interface INamedWidget {
}
