// Stand-in for VDoc host: CtlHtmlText, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.widgets;

public class CtlHtmlText {
}
