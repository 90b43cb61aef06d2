// Stand-in for the maker's library (com.jallera.engineering): OfficeService, Office documents handed over for a PDF view (plain: the document is kept as it is).
package com.jallera.engineering.services;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class OfficeService {
	private static final OfficeService INSTANCE = new OfficeService();
	private static final long CONVERSION_MILLIS = 300;

	private final Map<String, File> documents = new ConcurrentHashMap<>();
	private final Map<String, String> mimeTypes = new ConcurrentHashMap<>();

	public static OfficeService getInstance() {
		return INSTANCE;
	}

	/**
	 * Keeps a copy of the document (in a temporary file).
	 *
	 * @return the id of the document
	 */
	public String addDocument(InputStream content, String mimeType) throws IOException {
		String id = UUID.randomUUID().toString();
		File file = File.createTempFile("office-", ".bin");
		file.deleteOnExit();
		try (InputStream in = content) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		documents.put(id, file);
		if (mimeType != null) {
			mimeTypes.put(id, mimeType);
		}
		return id;
	}

	/** The conversion of the document: it completes on another thread, a moment later, with the kept file (null for an unknown id). */
	public Future<File> getFuture(String documentId) {
		return CompletableFuture.supplyAsync(() -> getFile(documentId), CompletableFuture.delayedExecutor(CONVERSION_MILLIS, TimeUnit.MILLISECONDS));
	}

	/** @return the kept file of the document, or null */
	public File getFile(String documentId) {
		return documentId == null ? null : documents.get(documentId);
	}

	public String getMimeType(String documentId) {
		return documentId == null ? null : mimeTypes.get(documentId);
	}
}
