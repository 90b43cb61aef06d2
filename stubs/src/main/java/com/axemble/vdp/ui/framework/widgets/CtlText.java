// Stand-in for VDoc host: CtlText, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.widgets;

public class CtlText {
}
