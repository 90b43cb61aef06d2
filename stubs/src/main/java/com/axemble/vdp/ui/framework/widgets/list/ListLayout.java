// Stand-in for VDoc host: ListLayout of choice widgets, options laid out in a number of columns.
package com.axemble.vdp.ui.framework.widgets.list;

import com.axemble.vdp.ui.framework.foundation.layouts.Layout;

import java.util.List;

public class ListLayout extends Layout {
	private int nbOfColumns = 1;

	public void setNbOfColumns(int nbOfColumns) {
		this.nbOfColumns = Math.max(1, nbOfColumns);
	}

	public String layout(List<String> items) {
		StringBuilder sb = new StringBuilder("<div class=\"options\" style=\"display:grid;grid-template-columns:repeat(")
				.append(nbOfColumns).append(",auto)\">");
		for (String item : items) {
			sb.append("<div class=\"option\">").append(item).append("</div>");
		}
		return sb.append("</div>").toString();
	}
}
