// Stand-in for VDoc host: IModule, what every module has: transactions.
package com.axemble.vdoc.sdk.modules;

public interface IModule {
	void beginTransaction();

	void commitTransaction();

	void rollbackTransaction();

	boolean isTransactionActive();
}
