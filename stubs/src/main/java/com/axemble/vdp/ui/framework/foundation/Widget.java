// Stand-in for VDoc host: Widget, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.foundation;

public class Widget {
}
