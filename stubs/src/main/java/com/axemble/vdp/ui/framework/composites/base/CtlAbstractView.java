// Stand-in for VDoc host: CtlAbstractView, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.composites.base;

public class CtlAbstractView {
}
