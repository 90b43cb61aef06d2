/*
 * Copies each element named by an encoded protocol URI next to itself and collects a bean for
 * every copy in addedElements, or leaves an errorMessage. The constructor walks the targets in
 * order; duplicate() opens a transaction when none is active, resolves the element and picks its
 * destination, then duplicateInFolder() or duplicateInLibrary() checks the write right, copies
 * under a generated name, commits and records the result. Each copy is committed on its own, and
 * the constructor's finally block rolls back any transaction still open.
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
import com.axemble.webdrive.exceptions.FullStorageException;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractDuplicateElementBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.FileBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.FolderBean;
import com.jallera.vdocwebexplorer.utils.ACLUtils;
import com.jallera.vdocwebexplorer.utils.FileUtils;
import com.jallera.vdocwebexplorer.utils.I18nUtils;
import com.jallera.vdocwebexplorer.utils.URIUtils;

import java.nio.file.CopyOption;
import java.util.ArrayList;
import java.util.List;

public class DuplicateElementBean extends AbstractDuplicateElementBean {
    private static final Logger LOG = Logger
            .getLogger(DuplicateElementBean.class);

    /**
     * Duplicate elements defined by the ids given as parameter. If an id
     * indicates a folder then duplicate it, otherwise duplicate the file.
     *
     * @param module      library module
     * @param userContext user context
     * @param targets     elements id to be duplicated
     */
    public DuplicateElementBean(ILibraryModule module, IContext userContext, List<String> targets) {
        try {
            this.addedElements = new ArrayList<>();

            // An exception from one target stops the loop; copies already committed for earlier
            // targets stay in addedElements and in the store.
            for (String elementUri : targets) {
                duplicate(module, userContext, elementUri);
            }
            // Covers every case where nothing was copied: an empty target list, write right
            // refused for each target, or elements that are neither folders nor files. For
            // example, two targets both refused leave the list empty and yield this message.
            if (this.addedElements.isEmpty()) {
                this.errorMessage = I18nUtils
                        .getTranslation("LG_WEBEXPLORER_ACTION_NOT_ALLOWED");
            }

        } catch (FullStorageException fullStorageException) {
            this.errorMessage = I18nUtils
                    .getTranslation("LG_WEBEXPLORER_DATASTORE_IS_FULL");
            LOG.debug(fullStorageException);
        } catch (ModuleException ex) {
            this.errorMessage = ex.getMessage();
            LOG.error(ex);
        } finally {
            // A transaction begun for a target whose right check failed is never committed; this
            // rollback keeps it from staying open after the constructor returns.
            if (module.isTransactionActive()) {
                module.rollbackTransaction();
            }
        }
    }

    /**
     * Duplicate element from id.
     *
     * @param module    library module
     * @param userContext user context
     * @param elementUri  element id
     * @throws ModuleException module exception
     */
    private void duplicate(ILibraryModule module, IContext userContext,
                           String elementUri) throws ModuleException {

        // Only begins a transaction when none is active, so one still open from an earlier refused
        // target is reused.
        if (!module.isTransactionActive()) {
            module.beginTransaction();
        }
        // Get element to copy
        Object element = module.getElementByProtocolURI(URIUtils.decodeProtocolURI(elementUri));

        // Stays null for an element that is neither a folder nor a file, so neither branch below
        // runs and nothing is copied.
        Object sourceParent = null;
        // Reduce '-' parent folder to library
        if (element instanceof IFolder) {
            IFolder elemToDuplicate = (IFolder) element;

            // A parent folder named "-" sends the copy to the library itself: a folder whose
            // parent is "-" in library L is duplicated into L, not into "-".
            sourceParent = "-".equals(elemToDuplicate.getParentFolder().getName()) ? elemToDuplicate
                    .getLibrary() : elemToDuplicate.getParentFolder();
        } else if (element instanceof IFile) {
            IFile elemToDuplicate = (IFile) element;

            sourceParent = "-".equals(elemToDuplicate.getParentFolder().getName()) ? elemToDuplicate
                    .getLibrary() : elemToDuplicate.getParentFolder();
        }

        if (sourceParent instanceof IFolder) {
            duplicateInFolder(module, userContext, element, (IFolder) sourceParent);
        } else if (sourceParent instanceof ILibrary) {
            duplicateInLibrary(module, userContext, element, (ILibrary) sourceParent);
        }
    }

    /**
     * Duplicate element in library.
     *
     * @param module    library module
     * @param userContext user context
     * @throws LibraryModuleException LibraryModuleException
     */
    private void duplicateInLibrary(ILibraryModule module, IContext userContext,
                                    Object element, ILibrary parentLibrary) throws LibraryModuleException {
        // Copy folder
        if (element instanceof IFolder) {
            // Check rights
            if (ACLUtils.canWriteFolder(module, parentLibrary, userContext) == 1) {
                // FileUtils receives null in place of a folder here, while duplicateInFolder()
                // passes the destination folder.
                IFolder elemToDuplicate = (IFolder) element;
                // Copy entity in store
                IFolder createdElem = module.copyTo(userContext, elemToDuplicate,
                        FileUtils.getNameForDuplicateFolder(module, null, elemToDuplicate), parentLibrary,
                        new CopyOption[0]);
                // Commits right after each copy, so a later failure or the final rollback cannot
                // undo it.
                module.commitTransaction();
                this.addedElements.add(new FolderBean(module, parentLibrary,
                        createdElem, null, userContext, false));
            }
        } else if (element instanceof IFile) {
            // Check rights
            if (ACLUtils.canWriteFile(module, parentLibrary, userContext) == 1) {
                // Copy file
                IFile elemToDuplicate = (IFile) element;
                // Copy entity in store
                IFile createdElem = module.copyTo(userContext, elemToDuplicate,
                        FileUtils.getNameForDuplicateFile(module, null, elemToDuplicate), parentLibrary,
                        new CopyOption[0]);
                module.commitTransaction();
                addedElements.add(new FileBean(module, createdElem, userContext));
            }
        }
    }

    /**
     * Duplicate element in folder.
     *
     * @param module    library module
     * @param userContext user context
     * @throws LibraryModuleException LibraryModuleException
     */
    private void duplicateInFolder(ILibraryModule module, IContext userContext,
                                   Object element, IFolder parentFolder) throws LibraryModuleException {
        // Copy folder
        if (element instanceof IFolder) {
            // Check rights
            if (ACLUtils.canWriteFolder(module, parentFolder, userContext) == 1) {
                IFolder elemToDuplicate = (IFolder) element;
                // Copy entity in store
                IFolder createdElem = module.copyTo(userContext, elemToDuplicate,
                        FileUtils.getNameForDuplicateFolder(module, parentFolder, elemToDuplicate), parentFolder,
                        new CopyOption[0]);
                module.commitTransaction();
                // The FolderBean takes the library of the new copy, whereas duplicateInLibrary()
                // passes the destination library directly.
                this.addedElements.add(new FolderBean(module, createdElem.getLibrary(),
                        createdElem, null, userContext, false));
            }
        } else if (element instanceof IFile) {
            // Check rights
            if (ACLUtils.canWriteFile(module, parentFolder, userContext) == 1) {
                // Copy file in store
                IFile elemToDuplicate = (IFile) element;
                // Copy entity in store
                IFile createdElem = module.copyTo(userContext, elemToDuplicate,
                        FileUtils.getNameForDuplicateFile(module, parentFolder, elemToDuplicate), parentFolder,
                        new CopyOption[0]);
                module.commitTransaction();
                // The new file is recorded only after its commit has returned.
                this.addedElements.add(new FileBean(module, createdElem, userContext));
            }
        }
    }
}
