/*
 * Adapts a library IFile to Convertable. The name and the content are not read from the IFile held
 * here. They come from a copy reloaded by id through a library module, which each call obtains and
 * releases in finally. The name is the short name of the file's first attachment, and
 * getInputStream looks that attachment up by the same name, so it reloads the file twice. The URL
 * is assembled by hand from the protocol URI and the file name.
 */
package com.jallera.vdocwebexplorer.viewer.navigation.convertable;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.supports.IProtocolSupport;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.foundation.Navigator;

import java.io.IOException;
import java.io.InputStream;

public class FileConvertableAdapter extends AbstractConvertableAdapter implements Convertable {
	private static final Logger LOG = Logger.getLogger(FileConvertableAdapter.class);

	private final IFile file;

	public FileConvertableAdapter(IFile file) {
		this.file = file;
	}

	@Override
	public String getFileName() {
		// Stays empty if the library lookup fails, so the factory sees that failure as a blank
		// name.
		String fileName = "";
		ILibraryModule libraryModule = Modules.getLibraryModule();
		try {
			IFile reloadedFile = reloadFile(libraryModule);
			// Takes whichever attachment the iterator yields first; for a file with no
			// attachments, next() throws NoSuchElementException, which is not caught here.
			fileName = libraryModule.getAttachments(reloadedFile).iterator().next().getShortName();
		} catch (LibraryModuleException e) {
			LOG.error(e);
		} finally {
			Modules.releaseModule(libraryModule);
		}
		return fileName;
	}

	@Override
	public String getUrl() {
		String uri = file.getProtocolURI();
		// Keeps the last path segment together with its leading slash, e.g. ".../folder/123"
		// becomes "/123", which is then appended after "/oid".
		uri = uri.substring(uri.lastIndexOf('/'));

		return Navigator.getNavigator().getExecutionContext().getRequest().getBaseUrl()
				+ "/portal/action/WebdriveActionEvent" + "/oid" + uri + "/fname/" + file.getName();
	}

	@Override
	public IProtocolSupport toProtocolSupport() {
		return file;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		ILibraryModule libraryModule = Modules.getLibraryModule();
		try {
			IFile reloadedFile = reloadFile(libraryModule);
			// getFileName obtains and releases a module of its own while this one is still held.
			IAttachment attachment = libraryModule.getAttachment(reloadedFile, getFileName());
			return attachment.getInputStream();
		} catch (LibraryModuleException e) {
			// Library failures become unchecked, unlike the IOException the signature declares.
			throw new IllegalStateException(e);
		} finally {
			Modules.releaseModule(libraryModule);
		}
	}

	/**
	 * Looks the file up again by its id through the given module; the caller owns that module and
	 * releases it.
	 */
	private IFile reloadFile(ILibraryModule libraryModule) throws LibraryModuleException {
		return libraryModule.getFile(file.getId().toString());
	}
}
