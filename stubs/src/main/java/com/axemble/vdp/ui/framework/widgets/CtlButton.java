// Stand-in for VDoc host: CtlButton, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.widgets;

public class CtlButton {
}
