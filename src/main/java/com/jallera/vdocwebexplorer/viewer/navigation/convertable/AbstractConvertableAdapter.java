/*
 * Supplies the two Convertable operations that can be derived from the others: the extension comes
 * from getFileName, and the checksum is computed over a stream from getInputStream.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.convertable;

import com.jallera.vdocwebexplorer.utils.ChecksumUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractConvertableAdapter implements Convertable {

	@Override
	public String getFileExtension() {
		// Returns the text after the last dot, so "report.v2.docx" gives "docx"; a name without a
		// dot gives an empty string, which the factory rejects as having no extension.
		return StringUtils.substringAfterLast(getFileName(), ".");
	}

	@Override
	public String buildChecksum() {
		// Subclasses must hand out a new stream on each call, because try-with-resources closes
		// this one.
		try (InputStream inputStream = getInputStream()) {
			return ChecksumUtils.value(inputStream);
		} catch (IOException e) {
			throw new IllegalStateException("Can't create checksum for current convertible file!", e);
		}
	}
}
