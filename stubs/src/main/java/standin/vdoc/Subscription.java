// Stand-in for VDoc host: a user's subscription to an element of a library.
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.ILibraryElement;
import com.axemble.vdoc.sdk.interfaces.ILibrarySubscription;

public class Subscription implements ILibrarySubscription {
	final User user;
	final ILibraryElement element;
	/** null until the user sets it: recursive. */
	Boolean recursive;

	Subscription(User user, ILibraryElement element) {
		this.user = user;
		this.element = element;
	}

	@Override
	public ILibraryElement getLibraryElement() {
		return element;
	}

	@Override
	public Boolean isSubscriptionRecursive() {
		return recursive;
	}

	/** The protocol URI of the subscribed element. */
	@Override
	public String getProtocolURI() {
		return element.getProtocolURI();
	}
}
