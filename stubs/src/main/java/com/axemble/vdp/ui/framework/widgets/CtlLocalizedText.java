// Stand-in for VDoc host: CtlLocalizedText, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.widgets;

public class CtlLocalizedText {
}
