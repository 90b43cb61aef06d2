// Stand-in for VDoc host: IWidget, a piece of screen that renders to HTML (nothing when hidden).
package com.axemble.vdoc.sdk.interfaces.ui;

import com.axemble.vdoc.sdk.exceptions.RenderException;

public interface IWidget {
	/** @return the HTML of the widget, or null when it is hidden */
	IWritable render() throws RenderException;

	void setHidden(boolean hidden);
}
