// Stand-in for VDoc host: FileExtensionException, with only what VDocWEBExplorer calls.
package com.axemble.webdrive.exceptions;

public class FileExtensionException extends RuntimeException {
	public FileExtensionException(String message) {
		super(message);
	}
}
