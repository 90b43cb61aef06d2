// Stand-in for VDoc host: ActionListener, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.components.listeners;

public class ActionListener {
}
