// Stand-in for VDoc host: BaseGroupProvider, the provider of a group screen (a screen grouping others).
package com.axemble.vdoc.sdk.providers;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractGroup;

public class BaseGroupProvider extends BaseProvider {
	protected CtlAbstractGroup abstractGroup;

	public BaseGroupProvider(INavigateContext context, CtlAbstractGroup abstractGroup) {
		super(context);
		this.abstractGroup = abstractGroup;
	}

	/** The group is built: buttons and label may be set. */
	public void readyState() {
	}
}
