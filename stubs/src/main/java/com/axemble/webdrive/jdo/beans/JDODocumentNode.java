// Stand-in for VDoc host: JDODocumentNode, the stored node behind a file: its content node and attached nodes.
package com.axemble.webdrive.jdo.beans;

import com.axemble.webdrive.om.DocumentNode;

public class JDODocumentNode extends DocumentNode {
	private final JDOAttachedContentNode contentNode;

	public JDODocumentNode(JDOAttachedContentNode contentNode, JDOAttachedContentNode thumbnail) {
		this.contentNode = contentNode;
		if (thumbnail != null) {
			attachedNodes.put("THUMBNAIL", thumbnail);
		}
	}

	public JDOAttachedContentNode getContentNode() {
		return contentNode;
	}
}
