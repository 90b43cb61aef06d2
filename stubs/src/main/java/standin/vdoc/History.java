// Stand-in for VDoc host: the history of a file: its snapshots (description).
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.IResourceHistory;
import com.axemble.vdoc.sdk.interfaces.IUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class History implements IResourceHistory {
	final List<Snapshot> snapshots = new ArrayList<>();

	@Override
	public Collection<Snapshot> getSnapshots() {
		return new ArrayList<>(snapshots);
	}

	@Override
	public void addSnapshot(String description, IUser user) {
		snapshots.add(new Snapshot(description));
	}

	public static class Snapshot implements ISnapshot {
		final String description;

		Snapshot(String description) {
			this.description = description;
		}

		@Override
		public String getDescription() {
			return description;
		}
	}
}
