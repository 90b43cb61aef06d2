// Stand-in for VDoc host: DocumentLockedException, with only what VDocWEBExplorer calls.
package com.axemble.webdrive.exceptions;

public class DocumentLockedException extends RuntimeException {
	public DocumentLockedException(String message) {
		super(message);
	}
}
