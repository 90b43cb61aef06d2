// Stand-in for VDoc host: AbstractField, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.document;

public class AbstractField {
}
