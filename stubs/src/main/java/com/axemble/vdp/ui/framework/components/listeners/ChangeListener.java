// Stand-in for VDoc host: ChangeListener, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.components.listeners;

public class ChangeListener {
}
