// Stand-in for VDoc host: NavigateContext, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.foundation;

public class NavigateContext {
}
