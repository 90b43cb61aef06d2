// Stand-in for VDoc host: INamedWidget, a widget with a name (events reach it by name).
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.interfaces.ui.IWidget;

public interface INamedWidget extends IWidget {
	String getName();
}
