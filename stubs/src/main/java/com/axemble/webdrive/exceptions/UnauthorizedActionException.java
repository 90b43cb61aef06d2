// Stand-in for VDoc host: UnauthorizedActionException, with only what VDocWEBExplorer calls.
package com.axemble.webdrive.exceptions;

public class UnauthorizedActionException extends RuntimeException {
}
