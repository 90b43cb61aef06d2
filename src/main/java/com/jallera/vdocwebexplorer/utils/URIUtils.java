/*
 * Builds and reads element identifiers made of 'l', a library ID, '_', then the Base64 of a
 * protocol URI with '=' replaced by '-', for libraries, folders and files.
 */
package com.jallera.vdocwebexplorer.utils;

import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.ILibraryElement;
import com.axemble.vdoc.sdk.utils.Logger;

import org.apache.commons.codec.binary.Base64;

public class URIUtils {
	private static final Logger LOG = Logger.getLogger(URIUtils.class);

	private URIUtils() {
		// NOP
	}

	/**
	 * Takes the text after the first underscore; null or empty input gives an empty string.
	 */
	public static String decodeProtocolURI(String elementHash) {
		String id = "";

		if (elementHash != null && !"".equals(elementHash)) {
			id = new String(Base64.decodeBase64(elementHash.substring(elementHash.indexOf("_") + 1, elementHash.length()).replaceAll("-", "=").getBytes()));
		}

		return id;
	}

	/**
	 * The library ID comes from the file's or folder's library; for any other element type it
	 * stays null.
	 */
	public static String encodeProtocolURI(ILibraryElement libraryElement) {
		String libraryID = null;

		if (libraryElement instanceof IFile) {
			libraryID = ((IFile) libraryElement).getLibrary().getId().toString();
		} else if (libraryElement instanceof IFolder) {
			libraryID = ((IFolder) libraryElement).getLibrary().getId().toString();
		}

		return encodeProtocolURI(libraryElement.getProtocolURI(), libraryID);
	}

	public static String encodeProtocolURI(ILibrary library) {
		return encodeProtocolURI(library.getProtocolURI(), library.getId().toString());
	}

	/**
	 * When the parent folder has no parent of its own, the element sits at the top of its library,
	 * so the library's identifier is returned instead of that folder's.
	 */
	public static String getParentEncodedProtocolURI(ILibraryElement libraryElement) {
		if (libraryElement instanceof IFile) {
			if (((IFile) libraryElement).getParentFolder().getParentFolder() == null) {
				return encodeProtocolURI(((IFile) libraryElement).getLibrary());
			} else {
				return encodeProtocolURI(((IFile) libraryElement).getParentFolder());
			}

		} else if (libraryElement instanceof IFolder) {
			if (((IFolder) libraryElement).getParentFolder().getParentFolder() == null) {
				return encodeProtocolURI(((IFolder) libraryElement).getLibrary());
			} else {
				return encodeProtocolURI(((IFolder) libraryElement).getParentFolder());
			}
		} else {
			throw new IllegalArgumentException("element should be a file or folder");
		}

	}

	/**
	 * For library ID "7" and URI "ab" returns "l7_YWI-".
	 */
	public static String encodeProtocolURI(String protocolURI, String libraryID) {
		return "l" + libraryID + "_" + new String(Base64.encodeBase64(protocolURI.getBytes())).replaceAll("=", "-");
	}
}
