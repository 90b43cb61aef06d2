// Stand-in for VDoc host: IResourceHistory, the snapshots of a file.
package com.axemble.vdoc.sdk.interfaces;

import java.util.Collection;

public interface IResourceHistory {
	Collection<? extends ISnapshot> getSnapshots();

	void addSnapshot(String description, IUser user);

	interface ISnapshot {
		String getDescription();
	}
}
