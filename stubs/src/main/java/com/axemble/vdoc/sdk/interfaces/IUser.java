// Stand-in for VDoc host: IUser, a user of the directory.
package com.axemble.vdoc.sdk.interfaces;

import com.axemble.vdoc.sdk.supports.IProtocolSupport;

public interface IUser extends IProtocolSupport {
	String getLogin();

	String getFullName();

	String getEmail();

	String getLanguage();

	boolean isMemberOf(IProfile profile, boolean recursive);
}
