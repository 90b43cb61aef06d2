// Stand-in for VDoc host: CtlAbstractGroup, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.composites.base;

public class CtlAbstractGroup {
}
