// Stand-in for VDoc host: CtlImage, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.widgets;

public class CtlImage {
}
