// Stand-in for VDoc host: the Easysite module: sites by name, the page being served, the components factory.
package standin.vdoc;

import com.axemble.sdk.components.ComponentsFactory;
import com.axemble.vdoc.sdk.impl.EzsExecutionContext;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.modules.ISiteModule;

public class SiteModule extends Module implements ISiteModule {
	@Override
	public ISite getSiteByName(IContext context, String name) {
		for (Site site : Vdoc.SITES) {
			if (site.getName().equals(name)) {
				return site;
			}
		}
		return null;
	}

	@Override
	public EzsExecutionContext getExecutionContext() {
		return EzsExecutionContext.current();
	}

	@Override
	public ComponentsFactory getComponentsFactory() {
		return new ComponentsFactory();
	}

	@Override
	public String getStaticString(String key, Object... arguments) {
		return Vdoc.string(key, null, arguments);
	}
}
