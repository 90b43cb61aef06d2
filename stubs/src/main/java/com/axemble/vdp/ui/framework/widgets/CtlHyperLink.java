// Stand-in for VDoc host: CtlHyperLink, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.widgets;

public class CtlHyperLink {
}
