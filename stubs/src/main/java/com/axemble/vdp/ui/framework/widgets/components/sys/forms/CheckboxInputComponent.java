// Stand-in for VDoc host: CheckboxInputComponent, with only what VDocWEBExplorer calls.
package com.axemble.vdp.ui.framework.widgets.components.sys.forms;

public class CheckboxInputComponent {
}
