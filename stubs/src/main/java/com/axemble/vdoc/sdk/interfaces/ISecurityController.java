// Stand-in for VDoc host: ISecurityController, the access check on an element.
package com.axemble.vdoc.sdk.interfaces;

public interface ISecurityController {
	/** @param permission a right name ("read", "write", "grant"...), or an array {native class, right name} */
	boolean checkPermission(IUser user, Object permission);
}
