// Stand-in for VDoc host: JDOAttachedContentNode, a stored content (a file's content, its thumbnail).
package com.axemble.webdrive.jdo.beans;

import com.axemble.webdrive.visitors.UDFileVisitor;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class JDOAttachedContentNode {
	private final String fileShortName;
	private final byte[] content;

	public JDOAttachedContentNode(String fileShortName, byte[] content) {
		this.fileShortName = fileShortName;
		this.content = content;
	}

	public String getFileShortName() {
		return fileShortName;
	}

	public InputStream getContentStream(UDFileVisitor visitor) {
		return new ByteArrayInputStream(content);
	}
}
