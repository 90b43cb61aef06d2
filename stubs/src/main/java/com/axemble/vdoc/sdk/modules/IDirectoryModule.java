// Stand-in for VDoc host: IDirectoryModule, the directory: organizations, users, groups, profiles, localizations.
package com.axemble.vdoc.sdk.modules;

import com.axemble.vdoc.core.domain.LongStorageKey;
import com.axemble.vdoc.sdk.exceptions.DirectoryModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.ILocalization;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProfile;
import com.axemble.vdoc.sdk.interfaces.IUser;

public interface IDirectoryModule extends IModule {
	IContext getContextByLogin(String login) throws DirectoryModuleException;

	IContext getSysadminContext();

	Object getElementByProtocolURI(String protocolURI) throws DirectoryModuleException;

	IOrganization getOrganization(IContext context, String name) throws DirectoryModuleException;

	IOrganization getOrganization(LongStorageKey id) throws DirectoryModuleException;

	IUser getUserByLogin(String login) throws DirectoryModuleException;

	IUser getUser(LongStorageKey id) throws DirectoryModuleException;

	IGroup getGroup(LongStorageKey id) throws DirectoryModuleException;

	ILocalization getLocalization(LongStorageKey id) throws DirectoryModuleException;

	IProfile getSystemProfile(IContext context, String name) throws DirectoryModuleException;
}
