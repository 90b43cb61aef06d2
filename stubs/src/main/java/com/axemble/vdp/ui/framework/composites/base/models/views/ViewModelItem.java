// Stand-in for VDoc host: ViewModelItem, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.composites.base.models.views;

public class ViewModelItem {
}
