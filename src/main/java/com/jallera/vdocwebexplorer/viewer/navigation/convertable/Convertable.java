/*
 * Describes a document source that the viewer strategies can read without knowing its concrete
 * kind: its name, extension, URL, checksum, protocol support and content.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.convertable;

import com.axemble.vdoc.sdk.supports.IProtocolSupport;

import java.io.IOException;
import java.io.InputStream;

public interface Convertable {
	String getFileName();

	String getFileExtension();

	String getUrl();

	String buildChecksum();

	IProtocolSupport toProtocolSupport();

	InputStream getInputStream() throws IOException;
}
