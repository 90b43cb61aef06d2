// Stand-in for VDoc host: CtlAbstractForm, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.composites.base;

public class CtlAbstractForm {
}
