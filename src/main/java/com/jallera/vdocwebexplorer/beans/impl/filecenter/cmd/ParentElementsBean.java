/*
 * Works out the folder one level above the current position and the folders listed there, for
 * moving up a tree. The constructor picks the case from which targets are given and, for a folder
 * target, hands the parent and its children to findSubFolders(), which fills parentFolder and
 * subFolders.
 */
package com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.ICategory;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.utils.CollectionUtils;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractParentElementsBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.FolderBean;

import java.util.ArrayList;
import java.util.Collection;

public class ParentElementsBean extends AbstractParentElementsBean {
    private static final Logger LOG = Logger.getLogger(ParentElementsBean.class);

    public ParentElementsBean(ILibraryModule module, ILibrary targetLibrary,
                              IFolder targetFolder, ICategory targetCategory, IContext context) {
        this.subFolders = new ArrayList<>();
        // Get parent folder
        if (targetFolder == null && targetCategory == null
                && targetLibrary != null) {
            this.parentFolder =
                    new FolderBean(module, targetLibrary, null, null, context, false);
        } else if (targetFolder != null) {
            try {
                IFolder folder = targetFolder.getParentFolder();
                // For a target C at root > A > C, A's parent is root, so A's subfolders are
                // listed; for root > C, root has no parent and the library's top folders are
                // listed with a null folder.
                if (folder.getParentFolder() == null) {
                    // The parent is the root folder: list the library's folders
                    findSubFolders(module, targetLibrary, context, null,
                            module.getFolders(context, targetLibrary));
                } else {
                    findSubFolders(module, targetLibrary, context, folder,
                            module.getFolders(context, folder));
                }
            } catch (LibraryModuleException ex) {
                // A failure here leaves parentFolder unset and subFolders empty, since both are
                // filled only after getFolders returns.
                LOG.error("Error in ParentElementsBean.ParentElementsBean method : "
                        + ex.getClass() + " - " + ex.getMessage(), ex);
            }
        }
    }

    private void findSubFolders(ILibraryModule module, final ILibrary parent,
                                final IContext context, final IFolder folder, final Collection folders) {
        this.parentFolder = new FolderBean(module, parent, folder, null, context, false);

        // Retrieve list of sub folders if any
        Collection<IFolder> iFolders =
                CollectionUtils.cast(folders, IFolder.class);
        for (IFolder iFolder : iFolders) {
            this.subFolders.add(new FolderBean(module, parent, iFolder, null, context, false));
        }

    }

}
