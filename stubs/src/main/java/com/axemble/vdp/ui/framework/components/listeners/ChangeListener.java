// Stand-in for VDoc host: ChangeListener, told of new values of a field or input.
package com.axemble.vdp.ui.framework.components.listeners;

import com.axemble.vdp.ui.framework.components.events.ChangeEvent;

public interface ChangeListener {
	void onChange(ChangeEvent event);
}
