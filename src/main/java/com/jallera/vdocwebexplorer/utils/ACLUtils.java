package com.jallera.vdocwebexplorer.utils;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.supports.ISecuritySupport;
import com.axemble.vdoc.sdk.utils.Logger;

/**
 * Class used to check ACL.
 *
 */
public class ACLUtils {

    /**
     * Checks return 1 for allowed and 0 for denied. A LibraryModuleException is logged and counts
     * as denied.
     */
    private static final Logger LOG = Logger.getLogger(ACLUtils.class);
    private static final String READ = "read";
    private static final String WRITE = "write";

    /**
     * Instantiates a new Acl util.
     */
    private ACLUtils() {
    }

    /**
     * Returns 1 if the current user can write the element, 0 otherwise.
     *
     * @param element the element
     * @param context the context
     * @return 1 or 0
     */
    public static int canWriteElement(final ILibraryModule libraryModule, final Object element, final IContext context) {
        ISecurityController securityController = null;
        int can = 0;
        try {
            // Elements without security support yield 0 without any check.
            if (element instanceof ISecuritySupport) {
                securityController = libraryModule.getSecurityController((ISecuritySupport) element);
                if (securityController.checkPermission(context.getUser(), WRITE)) {
                    can = 1;
                }
            }
        } catch (LibraryModuleException ex) {
            LOG.error(ex);
        }
        return can;
    }

    /**
     * Returns 1 if the current user can read the element, 0 otherwise.
     *
     * @param context the context
     * @return 1 or 0
     */
    public static int canRead(final ILibraryModule libraryModule, final Object element, final IContext context) {
        ISecurityController securityController = null;
        int can = 0;
        try {
            // The element must be an ISecuritySupport. Any other type throws ClassCastException,
            // which is not caught here.
            securityController = libraryModule.getSecurityController((ISecuritySupport) element);
            if (securityController.checkPermission(context.getUser(), READ)) {
                can = 1;
            }

        } catch (LibraryModuleException ex) {
            LOG.error(ex);
        }
        return can;
    }

    /**
     * Returns 1 if the current user can write the element (or write folders or files in a library or folder),
     * 0 otherwise.
     *
     * @param context the context
     * @return 1 or 0
     */
    public static int canWrite(final ILibraryModule libraryModule, final Object element, final IContext context) {
        ISecurityController securityController = null;
        int can = 0;
        try {
            // For a library or folder, write means the user may create folders or files inside,
            // and either one is enough. A file needs its own write permission, and any other type
            // gives 0.
            if (element instanceof ILibrary || element instanceof IFolder) {
                securityController = libraryModule.getSecurityController((ISecuritySupport) element);
                // The permission pairs the native class of the child type with the action.
                if (securityController.checkPermission(context.getUser(), new Object[]{libraryModule.findNativeClass(IFolder.class), WRITE})
                        || securityController.checkPermission(context.getUser(), new Object[]{libraryModule.findNativeClass(IFile.class), WRITE})) {
                    can = 1;
                }
            } else if (element instanceof IFile) {
                securityController = libraryModule.getSecurityController((IFile) element);
                if (securityController.checkPermission(context.getUser(), WRITE)) {
                    can = 1;
                }
            }
        } catch (LibraryModuleException ex) {
            LOG.error(ex);
        }
        return can;
    }

    /**
     * Can write file.
     *
     * @param libraryModule the library module
     * @param folder        the folder
     * @param context       the context
     * @return the int
     */
    public static int canWriteFile(final ILibraryModule libraryModule, final ISecuritySupport folder, final IContext context) {
        return canWrite(libraryModule, folder, context, IFile.class);
    }

    /**
     * Checks whether the current user can manage the security of the element.
     *
     * @param folder  the folder
     * @param context the context
     * @return true or false
     */
    public static boolean canHandleSecurity(final ILibraryModule libraryModule, final ISecuritySupport folder, final IContext context) {
        try {
            ISecurityController securityController = libraryModule.getSecurityController(folder);
            // Checks "grant" on the native class of the element's runtime class; any failure gives
            // false.
            if (securityController.checkPermission(context.getUser(), new Object[]{libraryModule.findNativeClass(folder.getClass()), "grant"})) {
                return true;
            }
        } catch (LibraryModuleException ex) {
            LOG.error(ex);
        }
        return false;
    }

    /**
     * Can write folder.
     *
     * @param libraryModule the library module
     * @param folder        the folder
     * @param context       the context
     * @return the int
     */
    public static int canWriteFolder(final ILibraryModule libraryModule, final ISecuritySupport folder, final IContext context) {
        return canWrite(libraryModule, folder, context, IFolder.class);
    }

    /**
     * Gives 1 if the user may write elements of type elementToWrite inside the given container.
     */
    private static int canWrite(final ILibraryModule libraryModule, final ISecuritySupport folder, final IContext context, final Class elementToWrite) {
        int can = 0;
        try {
            ISecurityController securityController = libraryModule.getSecurityController(folder);
            if (securityController.checkPermission(context.getUser(), new Object[]{libraryModule.findNativeClass(elementToWrite), WRITE})) {
                can = 1;
            }

        } catch (LibraryModuleException ex) {
            LOG.error(ex);
        }
        return can;
    }
}
