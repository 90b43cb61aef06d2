// Stand-in for VDoc host: RadioInputComponent, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.widgets.components.sys.forms;

public class RadioInputComponent {
}
