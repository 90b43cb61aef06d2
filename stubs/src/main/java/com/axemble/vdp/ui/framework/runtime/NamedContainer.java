// Stand-in for VDoc host: NamedContainer, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.runtime;

public class NamedContainer {
}
