// Stand-in for VDoc host: ActionListener, told of presses on a widget.
package com.axemble.vdp.ui.framework.components.listeners;

import com.axemble.vdp.ui.framework.components.events.ActionEvent;

public interface ActionListener {
	void onClick(ActionEvent event);
}
