// Stand-in for VDoc host: FCSecurity, the File Center security screens' access to an element's ACL (the stand-in's library nodes).
package com.axemble.filecenter.ui.providers;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdocportal.security.beans.PermissionData;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import standin.vdoc.Node;

public final class FCSecurity {
	/** The rights an element's ACL gives, in the order they are shown. */
	public static final String[] RIGHTS = { "read", "write", "grant" };

	private FCSecurity() {
	}

	/** @return the library element of the id (or protocol URI), or null */
	public static Node element(ILibraryModule libraryModule, String id) throws LibraryModuleException {
		if (id == null || id.isEmpty()) {
			return null;
		}
		Object element = libraryModule.getElementByProtocolURI(id);
		return element instanceof Node node ? node : null;
	}

	/** Whether the user of the context may change the element's ACL ("grant" right). */
	public static boolean canGrant(ILibraryModule libraryModule, Node element, IContext context) throws LibraryModuleException {
		return libraryModule.getSecurityController(element)
				.checkPermission(context.getUser(), new Object[] { libraryModule.findNativeClass(element.getClass()), "grant" });
	}

	/** The element's effective entries, those only inherited flagged so. */
	public static List<PermissionData> permissions(Node element) {
		List<PermissionData> permissions = new ArrayList<>();
		element.effectiveAcl().forEach((entity, rights) -> {
			for (String right : rights) {
				Set<String> own = element.acl.get(entity);
				permissions.add(new PermissionData(entity, right, own == null || !own.contains(right)));
			}
		});
		return permissions;
	}

	/** The entities holding the right on the element itself. */
	public static Set<String> entities(Node element, String right) {
		Set<String> entities = new LinkedHashSet<>();
		element.acl.forEach((entity, rights) -> {
			if (rights.contains(right)) {
				entities.add(entity);
			}
		});
		return entities;
	}

	/** Gives the right on the element to exactly these entities (inherited entries stay). */
	public static void setEntities(Node element, String right, Set<String> entities) {
		element.acl.values().forEach(rights -> rights.remove(right));
		element.acl.values().removeIf(Set::isEmpty);
		for (String entity : entities) {
			element.grant(entity, right);
		}
	}

	/** The element keeps the entries it inherited as its own and stops inheriting. */
	public static void breakInheritance(Node element) {
		if (element.inheritsAcl) {
			element.inheritedAcl().forEach((entity, rights) -> element.grant(entity, rights.toArray(new String[0])));
			element.inheritsAcl = false;
		}
	}

	/** The entities of a comma-separated text. */
	public static Set<String> parseEntities(String text) {
		Set<String> entities = new LinkedHashSet<>();
		if (text != null) {
			for (String entity : text.split(",")) {
				if (!entity.isBlank()) {
					entities.add(entity.trim());
				}
			}
		}
		return entities;
	}
}
