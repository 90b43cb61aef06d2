// Stand-in for VDoc host: CtlDiv, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.widgets;

public class CtlDiv {
}
