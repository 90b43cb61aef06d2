// Stand-in for VDoc host: what every module shares: the signed-in user of the thread and a transaction flag.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.IConfiguration;
import com.axemble.vdoc.sdk.modules.IModule;

public abstract class Module implements IModule {
	private boolean transaction;

	@Override
	public void beginTransaction() {
		transaction = true;
	}

	@Override
	public void commitTransaction() {
		transaction = false;
	}

	@Override
	public void rollbackTransaction() {
		transaction = false;
	}

	@Override
	public boolean isTransactionActive() {
		return transaction;
	}

	public Context getLoggedOnUserContext() {
		return new Context(Vdoc.currentUser());
	}

	public User getLoggedOnUser() {
		return Vdoc.currentUser();
	}

	public Context getSysadminContext() {
		return new Context(Vdoc.user("sysadmin"));
	}

	public IConfiguration getConfiguration() {
		return Configuration.INSTANCE;
	}
}
