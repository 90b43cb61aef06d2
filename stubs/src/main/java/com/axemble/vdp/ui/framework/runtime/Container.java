// Stand-in for VDoc host: Container, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.runtime;

public class Container {
}
