/*
 * Deletes each element given by an encoded URI when the user has write access to it, and collects
 * the hashes it processed in removedElements. Denied elements set a translated error message while
 * the loop continues. Library, module, authorisation and lock exceptions are all caught outside
 * the loop, so the first one ends the whole batch. Hashes handled before that point stay in
 * removedElements.
 */
package com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.webdrive.exceptions.DocumentLockedException;
import com.axemble.webdrive.exceptions.UnauthorizedActionException;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractRemoveElementsBean;
import com.jallera.vdocwebexplorer.utils.ACLUtils;
import com.jallera.vdocwebexplorer.utils.I18nUtils;
import com.jallera.vdocwebexplorer.utils.URIUtils;

import java.util.Iterator;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;

public class RemoveElementsBean extends AbstractRemoveElementsBean {


	private static final Logger LOG = Logger.getLogger(RemoveElementsBean.class);

	/**
	 *
	 * @param userContext La session de l'utilisateur
	 * @param hashes {@link List} L'URI de l'élément à supprimer
	 * @param deleteFromRecycleBin Supprimer aussi de la corbeille
	 */
	public RemoveElementsBean(ILibraryModule libraryModule, IContext userContext, List<String> hashes, Boolean deleteFromRecycleBin) {
		try {
			// Created before the loop, so a partial result is available even when an exception
			// ends the batch.
			this.removedElements = new JSONArray();
			Iterator<String> iter = hashes.iterator();
			while (iter.hasNext()) {
				String elementHash = iter.next();
				String elementProtocolURI = URIUtils.decodeProtocolURI(elementHash);
				Object element = libraryModule.getElementByProtocolURI(elementProtocolURI);
				// The check is on the element itself; a denied element sets the error message and
				// the loop moves on to the next hash.
				if (ACLUtils.canWriteElement(libraryModule, element, userContext) == 1) {
					if (element instanceof IFolder) {
						// si on essaye de supprimer un répertoire
						IFolder folder = (IFolder) element;
						folder.delete(userContext);
						// peut etre supprimer de la corbeille
						if (deleteFromRecycleBin) {
							// With deleteFromRecycleBin set, delete is called a second time on the
							// same object.
							folder.delete(userContext);
						}
					} else if (element instanceof IFile) {
						// s'il s'agit d'un fichier ou d'un document
						IFile file = (IFile) element;
						file.delete(userContext);
						// peut etre supprimer de la corbeille
						if (deleteFromRecycleBin) {
							file.delete(userContext);
						}
					}
					// Recorded after the type checks, so a hash whose element is neither a folder
					// nor a file is still listed as removed.
					this.removedElements.put(elementHash);
				} else {
					// l'utilisateur n'est pas autorisé à supprimer cet element
					this.errorMessage = I18nUtils.getTranslation("LG_WEBEXPLORER_ACTION_NOT_ALLOWED");
				}
			}
		} catch (LibraryModuleException e) {
			// Every catch is outside the loop, so remaining hashes are not processed after the
			// first failure.
			this.errorMessage = e.getMessage();
			LOG.error("Error in IFolderWrapper.make method : " + e.getClass() + " - " + e.getMessage(), e);
		} catch (ModuleException e) {
			this.errorMessage = e.getMessage();
			LOG.error("Error in RemoveElementsBean.RemoveElementsBean method : " + e.getClass() + " - " + e.getMessage(), e);
		} catch (UnauthorizedActionException e) {
			// multiple delete unauthorized
			if ("error.security.unauthorizedAction.multiple".equals(e.getMessage())) {
				// Only this specific message is translated for the user.
				this.errorMessage = I18nUtils.getTranslation("LG_WEBEXPLORER_MULTIPLE_DELETE_NOT_ALLOWED");
			} else {
				// Other unauthorized actions are logged, and errorMessage keeps its previous
				// value.
				LOG.error("Error in RemoveElementsBean.RemoveElementsBean method : " + e.getClass() + " - " + e.getMessage(), e);
			}
		} catch (DocumentLockedException e) {
			this.errorMessage = I18nUtils.getTranslation("LG_WEBEXPLORER_DOCUMENT_LOCKED");
			LOG.debug(this.errorMessage, e);
		}
	}
}
