// Stand-in for VDoc host: CtlAbstractGroup, a screen grouping other screens (its content), with a label and buttons.
package com.axemble.vdp.ui.framework.composites.base;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.HtmlWritable;
import com.axemble.vdp.ui.framework.runtime.Container;

public class CtlAbstractGroup extends CtlAbstractComposite {
	private final Container content = new Container();

	/** The grouped screens' widgets. */
	public Container getContent() {
		return content;
	}

	@Override
	public IWritable render() throws RenderException {
		if (isHidden()) {
			return null;
		}
		return new HtmlWritable(frame("group", html(content)));
	}
}
