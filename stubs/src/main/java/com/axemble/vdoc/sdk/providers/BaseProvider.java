// Stand-in for VDoc host: BaseProvider, what every screen provider has: its navigate context, strings, the user's context.
package com.axemble.vdoc.sdk.providers;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdp.ui.framework.foundation.Navigator;

import java.util.Locale;

public abstract class BaseProvider {
	protected INavigateContext context;
	private IWorkflowModule workflowModule;
	private ISiteModule siteModule;

	protected BaseProvider(INavigateContext context) {
		this.context = context;
	}

	public INavigateContext getContext() {
		return context;
	}

	/** The static string of the key in the user's language, {0}... filled with the arguments. */
	public String getStaticString(String key, Object... arguments) {
		IWorkflowModule module = getWorkflowModule();
		if (arguments == null || arguments.length == 0) {
			return module.getStaticString(key);
		}
		IUser user = module.getLoggedOnUser();
		String language = user == null ? null : user.getLanguage();
		Locale locale = language == null || language.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(language);
		return module.getStaticString(key, locale, arguments);
	}

	/** The context of the signed-in user. */
	public IContext getLoggedOnContext() {
		return getWorkflowModule().getLoggedOnUserContext();
	}

	public IWorkflowModule getWorkflowModule() {
		if (workflowModule == null) {
			workflowModule = Modules.getWorkflowModule();
		}
		return workflowModule;
	}

	public ISiteModule getSiteModule() {
		if (siteModule == null) {
			siteModule = Modules.getSiteModule();
		}
		return siteModule;
	}

	/** Asks the host to close the screen (its lightbox). */
	public void closeClient() {
		Navigator.getNavigator().closeClient();
	}
}
