// Stand-in for VDoc host: ILibrarySubscription, a user's subscription to an element of a library.
package com.axemble.vdoc.sdk.interfaces;

import com.axemble.vdoc.sdk.supports.IProtocolSupport;

public interface ILibrarySubscription extends IProtocolSupport {
	ILibraryElement getLibraryElement();

	Boolean isSubscriptionRecursive();
}
