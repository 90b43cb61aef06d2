// Stand-in for VDoc host: Layout, how a container lays out the HTML of its children.
package com.axemble.vdp.ui.framework.foundation.layouts;

import java.util.List;

public abstract class Layout {
	/** @param items the HTML of the visible children, in order */
	public abstract String layout(List<String> items);
}
