// Stand-in for VDoc host: CtlList, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.widgets;

public class CtlList {
}
