// Stand-in for VDoc host: a user's context on a module.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IUser;

public class Context implements IContext {
	private final User user;

	public Context(IUser user) {
		this.user = (User) user;
	}

	@Override
	public User getUser() {
		return user;
	}
}
