/*
 * Converts a 3D file as a background task. It copies the content to a temporary file and sends
 * that file to the 3D conversion service. It then records the returned document id against the
 * file's protocol URI and returns the id. The temporary file is removed whether or not the
 * conversion succeeds.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.strategies;

import com.jallera.vdocwebexplorer.utils.File3DUtils;
import com.jallera.vdocwebexplorer.viewer.navigation.convertable.Convertable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class TftConversionCallable implements Callable<String> {
	private final Convertable convertable;

	public TftConversionCallable(Convertable convertable) {
		this.convertable = convertable;
	}

	@Override
	public String call() throws Exception {
		// With a null prefix the JDK chooses the file name, and the convertable's extension is
		// used as the suffix.
		File tmpFile = Files.createTempFile(null, convertable.getFileExtension()).toFile();
		try (FileOutputStream fos = new FileOutputStream(tmpFile); InputStream in = convertable.getInputStream()) {
			// The whole stream is written before conversion starts, because the service is given
			// the file, not the stream.
			IOUtils.copy(in, fos);
			String documentId = File3DUtils.convertDocument(tmpFile, convertable.getFileName());

			// An empty id is treated as a failure even when no exception was thrown, so nothing
			// gets recorded.
			if (StringUtils.isEmpty(documentId)) {
				throw new IllegalStateException("Conversion fail without error");
			}
			File3DUtils.setTftDocumentId(convertable.toProtocolSupport().getProtocolURI(), documentId);
			return documentId;
		} finally {
			// Runs even when the copy or the conversion throws; deleteQuietly ignores any failure
			// to delete.
			FileUtils.deleteQuietly(tmpFile);
		}
	}
}
