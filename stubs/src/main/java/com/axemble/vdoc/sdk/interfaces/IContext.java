// Stand-in for VDoc host: IContext, a user's session on a module.
package com.axemble.vdoc.sdk.interfaces;

public interface IContext {
	IUser getUser();
}
