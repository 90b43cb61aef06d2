/*
 * Describes a folder, a category or a whole library as a directory entry for the explorer, with a
 * subscription flag added to the base JSON. The constructor tries the folder, then the category,
 * then the library, and the first non-null source fills the fields. If all three are null it
 * throws IllegalArgumentException. A LibraryModuleException during any attempt is only logged,
 * which can leave the bean partly filled.
 */
package com.jallera.vdocwebexplorer.beans.impl.filecenter.objects;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.ICategory;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.webdrive.jdo.beans.JDOCategoryNode;
import com.jallera.vdocwebexplorer.beans.base.objects.AbstractFolderBean;
import com.jallera.vdocwebexplorer.utils.ACLUtils;
import com.jallera.vdocwebexplorer.utils.URIUtils;

import java.util.Collection;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class FolderBean extends AbstractFolderBean {

    private static final Logger LOG = Logger.getLogger(FolderBean.class);

    private static final int ONE_THOUSAND_MILLISECONDS = 1000;
    /**
     * MIME value given to every directory entry this class builds.
     */
    public static final String MIME_DIRECTORY = "directory";

    /**
     * Stays false for library entries, which never query subscriptions.
     */
    protected Boolean subscribed = false;

    public FolderBean(ILibraryModule libMod, ILibrary lib, IFolder folder, ICategory category, IContext oCon, Boolean isRoot) {
        try {
            boolean initialized = tryInitializationWithFolder(libMod, lib, folder, oCon, isRoot);
            if (!initialized) {
                initialized = tryInitializeWithCategory(libMod, lib, category, oCon, isRoot);
            }
            if (!initialized) {
                initialized = initializeWithLibrary(libMod, lib, oCon);
            }
            if (!initialized) {
                // Not caught by the catch below, which handles only LibraryModuleException, so it
                // reaches the caller.
                throw new IllegalArgumentException("Can't build FolderBean with no library, folder or category");
            }
        } catch (LibraryModuleException e) {
            LOG.error("Error in FolderBean.FolderBean method : " + e.getClass() + " - " + e.getMessage(), e);
        }
    }

    /**
     * true if successful initialization
     */
    private boolean tryInitializationWithFolder(ILibraryModule libMod, ILibrary lib, IFolder folder, IContext oCon,
            Boolean isRoot) throws LibraryModuleException {

        if (folder == null) {
            return false;
        }

        String folderURI = URIUtils.encodeProtocolURI(folder);
        String folderName = folder.getName();

        mime = MIME_DIRECTORY;

        // Uses the creation date in seconds, unlike file beans, which use the modified date.
        ts = folder.getCreatedDate().getTime() / ONE_THOUSAND_MILLISECONDS;

        read = ACLUtils.canRead(libMod, folder, oCon);
        write = ACLUtils.canWrite(libMod, folder, oCon);

        hash = folderURI;
        // isRoot is unboxed here, so it must not be null. A root entry gets a volume ID such as
        // "l42_" for library 42 and no parent hash.
        if (isRoot) {
            volumeid = "l" + folder.getLibrary().getId() + "_";
        } else {
            // A parent with no parent of its own marks a top-level folder, whose parent is the
            // library itself.
            if (folder.getParentFolder().getParentFolder() == null) {
                // it's a main folder
                phash = URIUtils.encodeProtocolURI(lib);
            } else {
                // it's a normal folder
                phash = URIUtils.encodeProtocolURI(folder.getParentFolder());
            }
        }

        name = folderName;

        Collection<IFolder> subFolders = libMod.getFolders(oCon, folder);
        // dirs is only a 0/1 flag for whether subfolders exist, not a count.
        if (subFolders == null || subFolders.isEmpty()) {
            dirs = 0;
        } else {
            dirs = 1;
        }

        try {
            // A failed lookup is logged and leaves subscribed false while the folder still counts
            // as initialized.
            subscribed = libMod.existSubscriptionByLibraryElement(oCon, folder);
        } catch (LibraryModuleException e) {
            LOG.error(e);
        }
        return true;
    }

    /**
     * true if successful initialization
     */
    private boolean tryInitializeWithCategory(ILibraryModule libMod, ILibrary lib, ICategory category, IContext oCon,
            Boolean isRoot) throws LibraryModuleException {
        if (category == null) {
            return false;
        }

        String categoryURI = URIUtils.encodeProtocolURI(category);
        String categoryName = category.getName();

        mime = MIME_DIRECTORY;

        // Categories get no timestamp or ACL check and are always reported as readable and
        // writable.
        ts = 0;
        read = 1;
        write = 1;

        hash = categoryURI;
        if (isRoot) {
            JDOCategoryNode node = (JDOCategoryNode) category.getNativeObject();
            // The library is found through the data store of the native category node, giving a
            // volume ID of the form "l<id>_".
            volumeid = "l" + libMod.getLibrary(node.getDataStore().getId()).getId() + "_";
        } else {
            if (category.getParentCategory() == null) {
                // it's a main folder
                phash = URIUtils.encodeProtocolURI(lib);
            } else {
                // it's a normal folder
                phash = URIUtils.encodeProtocolURI(category.getParentCategory());
            }
        }

        name = categoryName;
        // Only whether the subcategory list is empty matters; it sets the 0/1 dirs flag.
        if (libMod.getCategories(oCon, category, false).isEmpty()) {
            dirs = 0;
        } else {
            dirs = 1;
        }

        try {
            subscribed = libMod.existSubscriptionByLibraryElement(oCon, category);
        } catch (LibraryModuleException e) {
            LOG.error(e);
        }
        return true;
    }

    /**
     * true if successful initialization
     */
    private boolean initializeWithLibrary(ILibraryModule libMod, ILibrary lib, IContext oCon) throws LibraryModuleException {
        if (lib == null) {
            return false;
        }

        String libURI = URIUtils.encodeProtocolURI(lib);
        String libName = lib.getName();

        mime = MIME_DIRECTORY;

        ts = 0;
        read = ACLUtils.canRead(libMod, lib, oCon);
        write = ACLUtils.canWrite(libMod, lib, oCon);

        hash = libURI;
        // Library entries are always roots, so they get a volume ID and never a parent hash.
        volumeid = ("l" + lib.getId() + "_");

        name = libName;
        // dirs is 1 whenever getFolders returns any collection, empty or not; only null gives 0.
        if (libMod.getFolders(oCon, lib) == null) {
            dirs = 0;
        } else {
            dirs = 1;
        }
        return true;
    }

    @Override
    public JSONObject serialize() {
        JSONObject json = super.serialize();
        try {
            // A JSON failure is logged and the base JSON is returned without the flag.
            json.put("subscribed", this.subscribed);
        } catch (JSONException e) {
            LOG.error(e);
        }
        return json;
    }
}
