// Stand-in for VDoc host: BaseComponentController, the controller of a portal component instance.
package com.axemble.vdoc.sdk.impl.base;

import com.axemble.easysite.dao.domain.impl.ElementImpl;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IComponent;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;
import com.axemble.vdoc.sdk.modules.ISiteModule;

public abstract class BaseComponentController {
	private ElementImpl elementInstance;

	public void setElementInstance(ElementImpl instance) {
		this.elementInstance = instance;
	}

	public IComponent getComponent() {
		return elementInstance;
	}

	public ISiteModule getSiteModule() {
		return Modules.getSiteModule();
	}

	protected void prepareModel(IRenderModel model) throws Exception {
	}

	/** Host side: Easysite asks the controller for the model of its view. */
	public void render(IRenderModel model) throws Exception {
		prepareModel(model);
	}
}
