// Stand-in for VDoc host: CtlSection, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.widgets;

public class CtlSection {
}
