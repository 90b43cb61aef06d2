// Stand-in for the maker's library (com.jallera.engineering): OfficeViewerService, tokens that let the viewer screen show a document.
package com.jallera.engineering.services;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OfficeViewerService {
	private static final OfficeViewerService INSTANCE = new OfficeViewerService();

	private final Map<String, String> tokens = new ConcurrentHashMap<>();

	public static OfficeViewerService getInstance() {
		return INSTANCE;
	}

	/** @return a new token naming the document */
	public String registerToken(String documentId) {
		String token = UUID.randomUUID().toString();
		if (documentId != null) {
			tokens.put(token, documentId);
		}
		return token;
	}

	/** @return the document id of the token, or null */
	public String getDocumentId(String token) {
		return token == null ? null : tokens.get(token);
	}
}
