// Stand-in for VDoc host: ListLayout, children as the items of a list.
package com.axemble.vdp.ui.framework.foundation.layouts;

import java.util.List;

public class ListLayout extends Layout {
	public String layout(List<String> items) {
		StringBuilder sb = new StringBuilder("<ul class=\"list-layout\">");
		for (String item : items) {
			sb.append("<li>").append(item).append("</li>");
		}
		return sb.append("</ul>").toString();
	}
}
