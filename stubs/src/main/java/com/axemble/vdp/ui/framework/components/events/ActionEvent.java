// Stand-in for VDoc host: ActionEvent, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.components.events;

public class ActionEvent {
}
