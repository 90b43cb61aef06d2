// Stand-in for VDoc host: FCManagers, access to the stored attachments of process documents.
package com.axemble.fc;

import com.axemble.vdoc.core.domain.LongStorageKey;
import com.axemble.vdoc.sdk.interfaces.IAttachment;

import standin.vdoc.Vdoc;

public class FCManagers {
	private static final FileManager FILE_MANAGER = new FileManager();

	private FCManagers() {
	}

	public static FileManager getFileManager() {
		return FILE_MANAGER;
	}

	public static class FileManager {
		public IAttachment getDBFile(LongStorageKey id) {
			Object attachment = Vdoc.byId(id.toLong());
			return attachment instanceof IAttachment ? (IAttachment) attachment : null;
		}

		public IAttachment getDBFile(String id) {
			try {
				return getDBFile(new LongStorageKey(id));
			} catch (NumberFormatException e) {
				return null;
			}
		}
	}
}
