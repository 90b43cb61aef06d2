// Stand-in for VDoc host: CtlPopupMenu, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.widgets;

public class CtlPopupMenu {
}
