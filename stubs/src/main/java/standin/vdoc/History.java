// Stand-in for VDoc host: the history of a file: its snapshots (description, author, date, content).
package standin.vdoc;

import com.axemble.vdoc.sdk.interfaces.IResourceHistory;
import com.axemble.vdoc.sdk.interfaces.IUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class History implements IResourceHistory {
	private final LibraryFile file;
	final List<Snapshot> snapshots = new ArrayList<>();

	History(LibraryFile file) {
		this.file = file;
	}

	@Override
	public Collection<Snapshot> getSnapshots() {
		return new ArrayList<>(snapshots);
	}

	@Override
	public void addSnapshot(String description, IUser user) {
		snapshots.add(new Snapshot(description, (User) user, file.attachment));
	}

	public static class Snapshot implements ISnapshot {
		final String description;
		final User author;
		final Attachment content;
		final Date date = new Date();

		Snapshot(String description, User author, Attachment content) {
			this.description = description;
			this.author = author;
			this.content = content;
		}

		@Override
		public String getDescription() {
			return description;
		}
	}
}
