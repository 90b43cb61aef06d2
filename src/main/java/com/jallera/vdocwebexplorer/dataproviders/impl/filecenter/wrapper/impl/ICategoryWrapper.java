package com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.wrapper.impl;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.ICategory;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.webdrive.jdo.beans.JDOCategoryNode;
import com.jallera.vdocwebexplorer.beans.base.objects.UploadBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.MakeFolderBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.ParentElementsBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.SubElementsBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.TreeBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.UploadFileBean;

import java.util.Collection;

/**
 * @see FolderWrapper
 */
public class ICategoryWrapper extends AbstractFolderWrapper {

	/** Dedicated LOG for this component. */
    private static final Logger LOG = Logger.getLogger(ICategoryWrapper.class);

    /** The category. */
	private final ICategory category;

	/** The current library (metadata). */
	private ILibrary library;
	
	/** The external service for libraries. */
	private final ILibraryModule libraryModule;

	/** The current site. */
	private final ISite site;
	
	/** The current user's context. */
	private final IContext userContext;

	/**
	 * Constructor.
	 * 
	 * @param libraryModule The external service for libraries.
	 * @param site The current site.
	 * @param userContext The current user's context.
	 * @param library The current library.
	 * @param target The folder object.
	 * @param rootElement The root element from which to display the tree.
	 */
	public ICategoryWrapper(ILibraryModule libraryModule, ISite site, IContext userContext, ILibrary library, ICategory target, Object rootElement) {
		category = target;
		this.library = library;
        this.libraryModule = libraryModule;
        this.site = site;
        this.userContext = userContext;
        this.rootElement = rootElement;
	}

    /**
     * Gets the subelements (folders or categories) contained by the current object.
     * 
     * @param isRoot Whether the object is the root of the tree, then listed with its sub-elements.
     * @param init Indicates whether the call corresponds to an async requestData call (absent), the sync request to fill the cache (init) or reinit (reinit). Check FileCenterExtendedDataProvider for more details.
     * @param copyOverwrite Not used for a category.
     * @return A DTO with the sub-elements of the current object.
     * @see TreeExtendedDataProvider#requestData
     */
	@Override
	public SubElementsBean getSubElements(Boolean isRoot, String init, Boolean copyOverwrite) {
		// When no library was given, it is looked up from the category's data store id and kept in
		// the field for later calls. If the lookup fails, the error is only logged and library
		// stays null.
		if (category != null && library == null) {
			try {
				// The native object must be a JDOCategoryNode, otherwise this throws
				// ClassCastException.
				library = libraryModule.getLibrary(((JDOCategoryNode)category.getNativeObject()).getDataStore().getId());
			} catch (LibraryModuleException e) {
		        LOG.error("Error in ICategoryWrapper.getSubElements method : " + e.getClass() + " - " + e.getMessage(), e);
			}
		}
    	// Folder is null and category is set; category mode is always TRUE and copyOverwrite is
    	// always FALSE, whatever the caller passed.
    	return new SubElementsBean(libraryModule, site, library, null, category, userContext, isRoot, init, Boolean.TRUE, Boolean.FALSE);
	}
	
	/**
	 * Gets the parent elements of the current object.
	 * 
	 * @return A DTO with the path of the current object.
	 */
	@Override
	public ParentElementsBean getParentElements() {
    	// Library is only filled if the constructor got one or getSubElements ran first; otherwise
    	// null is passed.
    	return new ParentElementsBean(libraryModule, library, null, category, userContext);
	}
	
	/**
	 * Gets the foldertree path to the root element of the current object.
	 * 
	 * @return A DTO with the path of the current object.
	 * @see TreeExtendedDataProvider#requestData
	 */
	@Override
	public TreeBean getTree() {
    	// TRUE marks category mode; library may still be null, as in getParentElements.
    	return new TreeBean(libraryModule, library, null, category, userContext, Boolean.TRUE, rootElement);
	}
    
	/**
	 * Create a new folder.
	 * 
	 * @param folderName The name of the folder to create.
	 * @return A DTO with the new folder name.
	 */
	@Override
	public MakeFolderBean makeFolder(String folderName) {
    	// The category is not passed on and the folder is null, so the bean gets only the library.
    	return new MakeFolderBean(libraryModule, library, null, userContext, folderName);
	}

	/**
	 * Is not supported for a category.
	 * 
	 * @param files not used.
	 * @param copyOverwrite not used.
	 * @return nothing to upload.
	 */
	@Override
	public UploadFileBean upload(Collection<UploadBean> files, Integer copyOverwrite) {
		// Every argument is null: a category takes no files and the result carries nothing.
		return new UploadFileBean(null, null, null, null, null, null);
	}
}
