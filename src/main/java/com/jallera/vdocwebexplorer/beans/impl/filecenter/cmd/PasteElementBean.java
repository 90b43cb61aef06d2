/*
 * Pastes a clipboard selection into a target folder or library by moving or copying each selected
 * element, and records the outcome for the caller in addedElements, removedHashes and
 * errorMessage. The constructor resolves the target once and hands each selected URI to
 * moveOrCopy. That method checks write access on the target, then dispatches to move or copy,
 * which pick the folder or file variant. Each copy or move opens its own library transaction and
 * commits it. Any transaction still open after a failure is rolled back in the enclosing finally
 * blocks. Errors for individual elements are collected as newline-separated messages.
 */
package com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractPasteElementBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.FileBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.FolderBean;
import com.jallera.vdocwebexplorer.utils.ACLUtils;
import com.jallera.vdocwebexplorer.utils.FileUtils;
import com.jallera.vdocwebexplorer.utils.I18nUtils;
import com.jallera.vdocwebexplorer.utils.URIUtils;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;

public class PasteElementBean extends AbstractPasteElementBean {
	private static final Logger LOG = Logger.getLogger(PasteElementBean.class);
	// Utility fields

	private final CopyOption[] copyOptions;
	/**
	 * True only when the constructor received 1. Copies then keep the source name and rely on
	 * REPLACE_EXISTING, and file moves pass it to moveTo; when false, copies get a fresh name from
	 * FileUtils.
	 */
	private final boolean copyOverwrite;

	/**
	 * @param userContext La session de l'utilisateur
	 * @param targetHash L'URI de l'élément de copie ou déplacement
	 * @param selectedElements Liste des URI des elements à déplacer ou copier
	 * @param cut Couper ou copier
	 * @param copyOverwrite Écraser les éléments existants
	 */
	public PasteElementBean(ILibraryModule libraryModule, ILibrary library, IContext userContext, String targetHash, List<String> selectedElements, String cut, Integer copyOverwrite) {
		// On ajoute les options de copie si pas déjà existante
		List<CopyOption> copyOptions = new ArrayList<CopyOption>();
		// Example: copyOverwrite 1 gives an options array holding only REPLACE_EXISTING and a true
		// flag; 0 or any other value gives an empty array and false.
		if (copyOverwrite.equals(1)) {
			copyOptions.add(StandardCopyOption.REPLACE_EXISTING);
			this.copyOverwrite = true;
		} else {
			this.copyOverwrite = false;
		}
		this.copyOptions = copyOptions.toArray(new CopyOption[] {});
		try {
			// a faire dans tous les cas
			this.removedHashes = new ArrayList<>();
			this.addedElements = new ArrayList<>();
			// The destination is resolved once for all targets; a failure here skips the loop and
			// becomes the single error message.
			Object destination = libraryModule.getElementByProtocolURI(URIUtils.decodeProtocolURI(targetHash));
			// moveOrCopy catches its own exceptions, so one failing element does not stop the
			// remaining ones.
			for (final String target : selectedElements) { //itération sur toute la liste
				moveOrCopy(libraryModule, library, userContext, cut, destination, target);
			}
		} catch (Exception e) {
			this.errorMessage = extractErrorMessage(e);
			return;
		} finally {
			// Rolls back any transaction a failed step left open, so nothing half-done is
			// committed.
			if (libraryModule.isTransactionActive()) libraryModule.rollbackTransaction();
		}
	}

	/**
	 * Maps the two recognised library messages to translated texts. Any other exception that is
	 * not a ModuleException is logged, and its localized message is returned as is.
	 */
	private String extractErrorMessage(Exception e) {
		if (StringUtils.contains(e.getMessage(), "The destination library is different")) {
			return I18nUtils.getTranslation("LG_WEBEXPLORER_CANT_COPY_OVER_DIFFERENT_LIBRARY");
		} else if ("wdr.error.fullStorage.dataStoreFull".equals(e.getMessage())) {
			return I18nUtils.getTranslation("LG_WEBEXPLORER_DATASTORE_IS_FULL");
		} else {
			if (!(e instanceof ModuleException)) {
				LOG.error(e);
			}
			return e.getLocalizedMessage();
		}
	}

	private void appendErrorMessage(Exception e) {
		// Joins with a newline only when a message is already present, so the first error is
		// stored without a leading separator.
		this.errorMessage += (StringUtils.isBlank(this.errorMessage) ? "" : "\n") + extractErrorMessage(e);
	}

	private void moveOrCopy(ILibraryModule libraryModule, ILibrary library, IContext userContext, String cut, Object destination, final String target) throws ModuleException, IOException {
		try {
			final Object element = libraryModule.getElementByProtocolURI(URIUtils.decodeProtocolURI(target));
			// Only write permission on the destination is checked, not on the element being moved
			// or copied.
			if (ACLUtils.canWrite(libraryModule, destination, userContext) == 1) {
				// Only the string "1" means cut (move); any other value, including null, performs
				// a copy.
				if ("1".equals(cut)) {
					move(libraryModule, library, userContext, destination, element);
				} else {
					copy(libraryModule, library, userContext, destination, element);
				}
			} else {
				// Assigns rather than appends, replacing any message collected from earlier
				// targets.
				this.errorMessage = I18nUtils.getTranslation("LG_WEBEXPLORER_ACTION_NOT_ALLOWED");
			}
		} catch (Exception e) {
			appendErrorMessage(e);
			return;
		} finally {
			// When copyTo, moveTo or save throws after beginTransaction, the transaction is still
			// active here and is rolled back before the next target is processed.
			if (libraryModule.isTransactionActive()) libraryModule.rollbackTransaction();
		}
	}

	private void copy(ILibraryModule libraryModule, ILibrary library, IContext userContext, Object destination, final Object element) throws LibraryModuleException, IOException {
		// An element that is neither a folder nor a file is skipped without any error.
		if (element instanceof IFolder) { //copie d'un repertoire vers une destination
			copyFolder(libraryModule, library, userContext, destination, (IFolder) element);
		} else if (element instanceof IFile) {
			copyFile(libraryModule, userContext, destination, (IFile) element);
		}
	}

	private IFile copyFile(ILibraryModule libraryModule, IContext userContext, Object destination, final IFile fileToCopy) throws LibraryModuleException, IOException {
		// The transaction is opened before the destination check, so the NotImplementedException
		// path also leaves it active for moveOrCopy to roll back.
		libraryModule.beginTransaction();
		IFile createdFile;
		if (destination instanceof IFolder) { //copie element vers un repertoire
			if (this.copyOverwrite) {
				createdFile = libraryModule.copyTo(userContext, fileToCopy, (IFolder) destination, this.copyOptions); //copie directe
			} else { // pas de copyOverwrite
				// Without overwrite, the copy gets a name chosen against the destination folder's
				// contents, so it does not collide with an existing element.
				String newName = FileUtils.getNameForDuplicateLibraryElement(libraryModule, ((IFolder) destination), fileToCopy);
				createdFile = libraryModule.copyTo(userContext, fileToCopy, newName, (IFolder) destination, this.copyOptions);
			}
		} else if (destination instanceof ILibrary) { //copie d'un element vers une bibliothèque et ainsi donc la racine.
			if (this.copyOverwrite) {
				createdFile = libraryModule.copyTo(userContext, fileToCopy, (ILibrary) destination, this.copyOptions); //copie directe
			} else { // pas de copyOverwrite
				// A null folder is passed when copying to the library root.
				String newName = FileUtils.getNameForDuplicateLibraryElement(libraryModule, null, fileToCopy);
				createdFile = libraryModule.copyTo(userContext, fileToCopy, newName, (ILibrary) destination, this.copyOptions);
			}
		} else {
			// Destinations other than a folder or library are rejected; moveOrCopy turns this into
			// an error message.
			throw new NotImplementedException("");
		}
		// The result is saved before commit, and the bean is added only after commit, so failed
		// copies never appear in addedElements.
		createdFile.save(userContext);
		libraryModule.commitTransaction();
		// on ajoute l'element copié à la liste
		this.addedElements.add(new FileBean(libraryModule, createdFile, userContext));
		return createdFile;
	}

	private IFolder copyFolder(ILibraryModule libraryModule, ILibrary library, IContext userContext, Object destination, final IFolder folderToCopy) throws LibraryModuleException {
		// Follows the same steps as copyFile: open a transaction, copy with or without a computed
		// name, save, commit, then record a FolderBean.
		libraryModule.beginTransaction();
		IFolder createdFolder;
		if (destination instanceof IFolder) { //El. est redirigé vers un repertoire
			if (this.copyOverwrite) {
				createdFolder = libraryModule.copyTo(userContext, folderToCopy, (IFolder) destination, this.copyOptions); //copie directe
			} else { // pas de copyOverwrite
				String newName = FileUtils.getNameForDuplicateLibraryElement(libraryModule, ((IFolder) destination), folderToCopy);
				createdFolder = libraryModule.copyTo(userContext, folderToCopy, newName, (IFolder) destination, this.copyOptions);
			}
		} else if (destination instanceof ILibrary) { //El est redirigé vers une bibliothèque ce qui signifie à la racine de la bibliotheque
			if (this.copyOverwrite) {
				createdFolder = libraryModule.copyTo(userContext, folderToCopy, (ILibrary) destination, this.copyOptions); //copie directe
			} else { // pas de copyOverwrite
				String newName = FileUtils.getNameForDuplicateLibraryElement(libraryModule, null, folderToCopy);
				createdFolder = libraryModule.copyTo(userContext, folderToCopy, newName, (ILibrary) destination, this.copyOptions);
			}
		} else {
			throw new NotImplementedException("");
		}
		createdFolder.save(userContext);
		libraryModule.commitTransaction();
		// on ajoute l'element copié à la liste
		this.addedElements.add(new FolderBean(libraryModule, library, createdFolder, null, userContext, false));
		return createdFolder;
	}

	private void move(ILibraryModule libraryModule, ILibrary library, IContext userContext, Object destination, final Object element) throws LibraryModuleException {
		// Elements that are neither folders nor files are skipped.
		if (element instanceof IFolder) { //El. est un repertoire deplacer vers une destination
			moveFolder(libraryModule, library, userContext, destination, (IFolder) element);
		} else if (element instanceof IFile) {
			moveFile(libraryModule, userContext, destination, (IFile) element);
		}
	}

	private void moveFile(ILibraryModule libraryModule, IContext userContext, Object destination, final IFile fileToMove) throws LibraryModuleException {
		// Here the transaction is opened inside each branch, so an unsupported destination throws
		// before any transaction starts.
		if (destination instanceof IFolder) {
			IFolder destFolder = (IFolder) destination;
			libraryModule.beginTransaction();
			// The overwrite flag is forwarded to moveTo for files; moveFolder does not pass it.
			libraryModule.moveTo(userContext, fileToMove, destFolder, this.copyOverwrite);
			libraryModule.commitTransaction();
			this.addedElements.add(new FileBean(libraryModule, fileToMove, userContext));
			// A moved element is reported both as added and as removed, so the caller can drop the
			// old entry and show the new one.
			this.removedHashes.add(URIUtils.encodeProtocolURI(fileToMove));
		} else if (destination instanceof ILibrary) {
			ILibrary destLibrary = (ILibrary) destination;
			libraryModule.beginTransaction();
			libraryModule.moveTo(userContext, fileToMove, destLibrary, this.copyOverwrite);
			libraryModule.commitTransaction();
			this.addedElements.add(new FileBean(libraryModule, fileToMove, userContext));
			this.removedHashes.add(URIUtils.encodeProtocolURI(fileToMove));
		} else {
			throw new NotImplementedException("");
		}
	}

	private void moveFolder(ILibraryModule libraryModule, ILibrary library, IContext userContext, Object destination, final IFolder folderToMove) throws LibraryModuleException {
		// The transaction starts before the destination check; an unsupported destination leaves
		// it open for the caller's rollback.
		libraryModule.beginTransaction();
		if (destination instanceof IFolder) {
			IFolder destFolder = (IFolder) destination;
			libraryModule.moveTo(userContext, folderToMove, destFolder);
		} else if (destination instanceof ILibrary) {
			ILibrary destLibrary = (ILibrary) destination;
			libraryModule.moveTo(userContext, folderToMove, destLibrary);
		} else {
			throw new NotImplementedException("");
		}
		libraryModule.commitTransaction();
		// on ajoute l'element deplacé
		this.addedElements.add(new FolderBean(libraryModule, library, folderToMove, null, userContext, false));
		// The hash is encoded after the move and commit have completed.
		this.removedHashes.add(URIUtils.encodeProtocolURI(folderToMove));
	}

}
