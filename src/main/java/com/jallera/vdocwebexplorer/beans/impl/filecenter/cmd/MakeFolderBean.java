package com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd;

import com.axemble.commons.exceptions.ForbiddenCharsException;
import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractMakeFolderBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.FolderBean;
import com.jallera.vdocwebexplorer.utils.ACLUtils;
import com.jallera.vdocwebexplorer.utils.I18nUtils;

/**
 * Creates a folder either at library level or inside parentFolder. The result goes to
 * createdFolder, and a refusal or error goes to errorMessage.
 */
public class MakeFolderBean extends AbstractMakeFolderBean {
    private static final Logger LOG = Logger.getLogger(MakeFolderBean.class);

    /**
     * Create a new folder in the given library or folder.
     *
     * @param module    library module
     * @param target    library of the new folder
     * @param parentFolder parent folder, or null to create the folder in the library
     * @param context   current user context
     * @param folderName name of the folder to create
     */
    public MakeFolderBean(ILibraryModule module, final ILibrary target,
                          final IFolder parentFolder, IContext context, final String folderName) {
        try {
            // Stays null when the rights check refuses. createdFolder is still built below, with a
            // null folder, next to the error message.
            IFolder createdElem = null;
            // Case add folder on library
            if (parentFolder == null) {
                if (ACLUtils.canWriteFolder(module, target, context) == 1) {
                    createdElem = module.createFolder(context, target, folderName);
                } else {
                    this.errorMessage = I18nUtils
                            .getTranslation("LG_WEBEXPLORER_ACTION_NOT_ALLOWED");
                }
            } else {
                // Case add folder in folder
                if (ACLUtils.canWriteFolder(module, parentFolder, context) == 1) {
                    createdElem = module.createFolder(context, parentFolder, folderName);
                } else {
                    this.errorMessage = I18nUtils
                            .getTranslation("LG_WEBEXPLORER_ACTION_NOT_ALLOWED");
                }
            }
            // target is always passed as the library, also when the folder is created inside
            // parentFolder. target must therefore be the library that holds parentFolder.
            this.createdFolder =
                    new FolderBean(module, target, createdElem, null, context, false);

        } catch (LibraryModuleException ex) {
            // The depth limit is recognised by its message key inside the exception text. It is
            // translated and is not logged.
            if (ex.getMessage().contains("wdr.error.max.depth.reached")) {
                this.errorMessage = I18nUtils
                        .getTranslation("wdr.error.max.depth.reached");
            } else {
                this.errorMessage = ex.getMessage();
                LOG.error(ex);
            }
        } catch (ForbiddenCharsException ex) {
            // Here forbidden characters arrive as a direct ForbiddenCharsException, not as a
            // wrapped cause as in MakeFileBean.
            this.errorMessage = I18nUtils
                    .getTranslation("wdr.error.node.bad.chars");
            LOG.debug(ex);
        }
    }
}
