// Stand-in for VDoc host: PermissionData, an entry of an element's access control list: an entity holding a right.
package com.axemble.vdocportal.security.beans;

public class PermissionData {
	private final String id;
	private final String entity;
	private final String permission;
	private final boolean inherited;

	/**
	 * @param entity     a login, group or profile name
	 * @param permission the right ("read", "write", "grant"...)
	 * @param inherited  whether it comes from a parent of the element
	 */
	public PermissionData(String entity, String permission, boolean inherited) {
		this.id = permission + "/" + entity;
		this.entity = entity;
		this.permission = permission;
		this.inherited = inherited;
	}

	/** "{permission}/{entity}". */
	public String getId() {
		return id;
	}

	public String getEntity() {
		return entity;
	}

	public String getPermission() {
		return permission;
	}

	public boolean isInherited() {
		return inherited;
	}

	@Override
	public String toString() {
		return id + (inherited ? " (inherited)" : "");
	}
}
