// Stand-in for VDoc host: FreeLayout, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.foundation.layouts;

public class FreeLayout {
}
