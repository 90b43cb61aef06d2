/*
 * Renames one file or folder, identified by an encoded URI, when the user has write access to it.
 * The rename happens inside a transaction that is committed per type. The old entry's hash goes to
 * removedHashes and a fresh bean to addedElements. Forbidden characters and module errors become
 * errorMessage, and the finally block rolls back any transaction left open.
 */
package com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd;

import com.axemble.commons.exceptions.ForbiddenCharsException;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractPasteAndRenameElementBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.FileBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.FolderBean;
import com.jallera.vdocwebexplorer.utils.ACLUtils;
import com.jallera.vdocwebexplorer.utils.I18nUtils;
import com.jallera.vdocwebexplorer.utils.URIUtils;

import java.util.ArrayList;

public class RenameElementBean extends AbstractPasteAndRenameElementBean {


	private static final Logger LOG = Logger.getLogger(RenameElementBean.class);

	/**
	 * @param userContext La session de l'utilisateur
	 * @param hash L'id de l'objet à renommer
	 * @param name id nouveau nom de l'element
	 */
	public RenameElementBean(ILibraryModule libraryModule, IContext userContext, String hash, String name) {
		try {
			// a faire dans tous les cas
			this.removedHashes = new ArrayList<>();
			this.addedElements = new ArrayList<>();
			Object obj = libraryModule.getElementByProtocolURI(URIUtils.decodeProtocolURI(hash));
			libraryModule.getContextByLogin(userContext.getUser().getLogin());
			if (ACLUtils.canWriteElement(libraryModule, obj, userContext) == 1) {
				// The transaction opens before the type test; for an element that is neither a
				// file nor a folder it is never committed and is rolled back in finally.
				libraryModule.beginTransaction();
				if (obj instanceof IFile) {
					IFile file = (IFile) obj;
					// setName can throw ForbiddenCharsException, which skips the commit and leads
					// to the rollback below.
					file.setName(name);
					libraryModule.commitTransaction();
					// The hash is encoded after the rename, and a new bean carries the updated
					// name for the caller's view.
					this.removedHashes.add(URIUtils.encodeProtocolURI(file));
					this.addedElements.add(new FileBean(libraryModule, file, userContext));
				} else if (obj instanceof IFolder) {
					IFolder folder = (IFolder) obj;
					folder.setName(name);
					libraryModule.commitTransaction();
					this.removedHashes.add(URIUtils.encodeProtocolURI(folder));
					this.addedElements.add(new FolderBean(libraryModule, folder.getLibrary(), folder, null, userContext,false));
				}
			} else {
				this.errorMessage = I18nUtils.getTranslation("LG_WEBEXPLORER_ACTION_NOT_ALLOWED");
			}
		} catch (ForbiddenCharsException e) {
			// The translation key reuses the library's own error key for bad characters.
			this.errorMessage = I18nUtils.getTranslation("wdr.error.node.bad.chars");
			LOG.debug(this.errorMessage, e);
		} catch (ModuleException e) {
			this.errorMessage = e.getMessage();
			LOG.error("Error in RemoveElementsBean.RemoveElementsBean method : " + e.getClass() + " - " + e.getMessage(), e);
		} finally {
			// Runs on success, denial and failure; it only acts when a commit did not happen.
			if (libraryModule.isTransactionActive()) libraryModule.rollbackTransaction();
		}
	}
}
