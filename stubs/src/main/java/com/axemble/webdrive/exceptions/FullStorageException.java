// Stand-in for VDoc host: FullStorageException, with only what VDocWEBExplorer calls.
package com.axemble.webdrive.exceptions;

public class FullStorageException extends RuntimeException {
	public FullStorageException(String message) {
		super(message);
	}
}
