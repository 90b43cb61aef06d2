// Stand-in for VDoc host: ListLayout, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.foundation.layouts;

public class ListLayout {
}
