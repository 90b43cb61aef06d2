// Stand-in for VDoc host: FreeLayout, children one after the other.
package com.axemble.vdp.ui.framework.foundation.layouts;

import java.util.List;

public class FreeLayout extends Layout {
	public String layout(List<String> items) {
		return String.join("", items);
	}
}
