// Stand-in for VDoc host: CtlAbstractView, a view screen: a list view of lines, a label and buttons.
package com.axemble.vdp.ui.framework.composites.base;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.widgets.CtlListView;

public class CtlAbstractView extends CtlAbstractComposite {
	private final CtlListView listView = new CtlListView();

	public CtlListView getListView() {
		return listView;
	}

	@Override
	public IWritable render() throws RenderException {
		if (isHidden()) {
			return null;
		}
		return new HtmlWritable(frame("view", html(listView)));
	}
}
