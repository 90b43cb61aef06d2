// Stand-in for VDoc host: CtlListView, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.widgets;

public class CtlListView {
}
