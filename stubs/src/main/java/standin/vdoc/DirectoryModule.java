// Stand-in for VDoc host: the directory module over the in-memory organizations, users, groups, profiles and localizations.
package standin.vdoc;

import com.axemble.vdoc.core.domain.LongStorageKey;
import com.axemble.vdoc.sdk.exceptions.DirectoryModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.ILocalization;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProfile;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;

public class DirectoryModule extends Module implements IDirectoryModule {
	@Override
	public Context getContextByLogin(String login) throws DirectoryModuleException {
		User user = Vdoc.user(login);
		if (user == null) {
			throw new DirectoryModuleException("Unknown login " + login);
		}
		return new Context(user);
	}

	@Override
	public Object getElementByProtocolURI(String protocolURI) {
		return Vdoc.byUri(protocolURI);
	}

	@Override
	public IOrganization getOrganization(IContext context, String name) {
		for (Organization organization : Vdoc.ORGANIZATIONS) {
			if (organization.getName().equals(name)) {
				return organization;
			}
		}
		return null;
	}

	@Override
	public IOrganization getOrganization(LongStorageKey id) {
		return find(id, IOrganization.class);
	}

	@Override
	public IUser getUserByLogin(String login) {
		return Vdoc.user(login);
	}

	@Override
	public IUser getUser(LongStorageKey id) {
		return find(id, IUser.class);
	}

	@Override
	public IGroup getGroup(LongStorageKey id) {
		return find(id, IGroup.class);
	}

	@Override
	public ILocalization getLocalization(LongStorageKey id) {
		return find(id, ILocalization.class);
	}

	@Override
	public IProfile getSystemProfile(IContext context, String name) {
		for (Profile profile : Vdoc.PROFILES) {
			if (profile.getName().equals(name)) {
				return profile;
			}
		}
		return null;
	}

	private static <T> T find(LongStorageKey id, Class<T> type) {
		Object object = Vdoc.byId(id.toLong());
		return type.isInstance(object) ? type.cast(object) : null;
	}
}
