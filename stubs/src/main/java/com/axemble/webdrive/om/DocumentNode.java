// Stand-in for VDoc host: DocumentNode, the stored node behind a file, with its attached content nodes (e.g. THUMBNAIL).
package com.axemble.webdrive.om;

import com.axemble.webdrive.jdo.beans.JDOAttachedContentNode;

import java.util.HashMap;
import java.util.Map;

public class DocumentNode {
	protected final Map<String, JDOAttachedContentNode> attachedNodes = new HashMap<>();

	/** The attached content of that kind, null when the file has none. */
	public JDOAttachedContentNode getAttachedContentNode(String kind) {
		return attachedNodes.get(kind);
	}
}
