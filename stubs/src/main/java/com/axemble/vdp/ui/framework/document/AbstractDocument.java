// Stand-in for VDoc host: AbstractDocument, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.document;

public class AbstractDocument {
}
