// Stand-in for VDoc host: FileSizeException, with only what VDocWEBExplorer calls.
package com.axemble.webdrive.exceptions;

public class FileSizeException extends RuntimeException {
	public FileSizeException(String message) {
		super(message);
	}
}
