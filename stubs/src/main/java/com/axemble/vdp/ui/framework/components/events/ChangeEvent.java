// Stand-in for VDoc host: ChangeEvent, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.components.events;

public class ChangeEvent {
}
