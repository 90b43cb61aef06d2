// Stand-in for VDoc host: ISiteModule, the Easysite module: sites, the execution context of the page, the components factory.
package com.axemble.vdoc.sdk.modules;

import com.axemble.sdk.components.ComponentsFactory;
import com.axemble.vdoc.sdk.exceptions.SiteModuleException;
import com.axemble.vdoc.sdk.impl.EzsExecutionContext;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.interfaces.IUser;

public interface ISiteModule extends IModule {
	ISite getSiteByName(IContext context, String name) throws SiteModuleException;

	EzsExecutionContext getExecutionContext();

	IUser getLoggedOnUser();

	ComponentsFactory getComponentsFactory();

	String getStaticString(String key, Object... arguments);
}
