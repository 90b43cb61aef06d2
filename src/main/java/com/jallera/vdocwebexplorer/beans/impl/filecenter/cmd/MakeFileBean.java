/*
 * Creates a new file named by the caller inside the library or folder that the encoded phash URI
 * resolves to, after checking the user's write right there. On success createdFile holds a
 * FileBean for the new file; on refusal or failure createdFile is not assigned and errorMessage
 * holds a translated or raw message.
 */
package com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd;

import com.axemble.commons.exceptions.ForbiddenCharsException;
import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractMakeFileBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.FileBean;
import com.jallera.vdocwebexplorer.utils.ACLUtils;
import com.jallera.vdocwebexplorer.utils.I18nUtils;
import com.jallera.vdocwebexplorer.utils.URIUtils;

public class MakeFileBean extends AbstractMakeFileBean {
    private static final Logger LOG = Logger.getLogger(MakeFileBean.class);

    /**
     * Default constructor.
     *
     * @param module  library module
     * @param phash   parent id
     * @param context user context
     * @param name    name of the file to create
     */
    public MakeFileBean(ILibraryModule module, final String phash,
                        IContext context, final String name) {
        try {
            // Get target
            Object element = module.getElementByProtocolURI(URIUtils.decodeProtocolURI(phash));
            // Create fake content: a single space, so the file is not empty
            byte[] fakeContent = {32};
            // Check file can be created
            if (element instanceof ILibrary) {
                // Get target root library
                ILibrary library = (ILibrary) element;
                // Create file
                if (ACLUtils.canWriteFile(module, library, context) == 1) {
                    IFile createdFile = module.createFile(context, library,
                            name, "", fakeContent);
                    // createdFile is assigned only after createFile returns, so a thrown exception
                    // leaves it unassigned.
                    this.createdFile = new FileBean(module, createdFile, context);
                } else {
                    this.errorMessage = I18nUtils
                            .getTranslation("LG_WEBEXPLORER_ACTION_NOT_ALLOWED");
                }
            } else {
                // Get target folder
                IFolder folder = (IFolder) element;
                // Create file
                if (ACLUtils.canWriteFile(module, folder, context) == 1) {
                    IFile createdFile = module.createFile(context, folder,
                            name, "", fakeContent);
                    this.createdFile = new FileBean(module, createdFile, context);
                } else {
                    this.errorMessage = I18nUtils
                            .getTranslation("LG_WEBEXPLORER_ACTION_NOT_ALLOWED");
                }
            }
        } catch (LibraryModuleException lmx) {
            // Forbidden characters in the name arrive as the cause of a LibraryModuleException and
            // get a translated message; other library failures pass their own message through.
            if (lmx.getCause() instanceof ForbiddenCharsException) {
                this.errorMessage = I18nUtils
                        .getTranslation("wdr.error.node.bad.chars");
            } else {
                this.errorMessage = lmx.getMessage();
            }
            // Logged at debug level only, with the message chosen above.
            LOG.debug(this.errorMessage, lmx);
        } catch (ModuleException ex) {
            // Any other module failure keeps its raw message and is logged as an error together
            // with its class name.
            this.errorMessage = ex.getMessage();
            LOG.error("Error in MakeFileBean.MakeFileBean method : "
                    + ex.getClass() + " - " + ex.getMessage(), ex);
        }
    }
}
