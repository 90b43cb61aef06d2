// Stand-in for VDoc host: Option, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.widgets.list;

public class Option {
}
