// Stand-in for VDoc host: CtlHtmlTag, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.widgets;

public class CtlHtmlTag {
}
