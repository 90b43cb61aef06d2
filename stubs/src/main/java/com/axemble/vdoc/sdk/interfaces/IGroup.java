// Stand-in for VDoc host: IGroup, a group of users.
package com.axemble.vdoc.sdk.interfaces;

import java.util.Collection;

public interface IGroup {
	String getLabel();

	Collection<IUser> getAllMembers();
}
