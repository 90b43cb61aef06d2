package com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.wrapper.impl;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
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
public class ILibraryWrapper extends AbstractFolderWrapper {

	/** The external service for libraries. */
	private final ILibraryModule libraryModule;

	/** The current site. */
	private final ISite site;
	
	/** The current library (metadata). */
	private final ILibrary library;
	
	/** The current user's context. */
	private final IContext userContext;
	
	/** Indicates wether the library contains categories instead of folders. */
	private final Boolean categoryMode;

	/**
	 * Constructor.
	 * 
	 * @param libraryModule The external service for libraries.
	 * @param site The current site.
	 * @param userContext The current user's context.
	 * @param library The current library.
	 * @param categoryMode Indicates wether the library contains categories instead of folders.
	 * @param rootElement The root element from which to display the tree.
	 */
	public ILibraryWrapper(ILibraryModule libraryModule, ISite site, IContext userContext, ILibrary library, Boolean categoryMode, Object rootElement) {
		// Library is null when the factory got a null target; all fields are final and, unlike the
		// other wrappers, the library is never resolved later.
		this.library = library;
        this.libraryModule = libraryModule;
        this.site = site;
        this.userContext = userContext;
        this.categoryMode = categoryMode;
        this.rootElement = rootElement;
	}
    
    /**
     * Gets the subelements (folders or categories) contained by the current object.
     * 
     * @param isRoot Whether the object is the root of the tree, then listed with its sub-elements.
     * @param init Indicates whether the call corresponds to an async requestData call (absent), the sync request to fill the cache (init) or reinit (reinit). Check FileCenterExtendedDataProvider for more details.
     * @param copyOverwrite Whether pasted elements overwrite existing ones.
     * @return A DTO with the sub-elements of the current object.
     * @see TreeExtendedDataProvider#requestData
     */
	@Override
	public SubElementsBean getSubElements(Boolean isRoot, String init, Boolean copyOverwrite) {
		// With both folder and category null, categoryMode alone tells the bean whether children
		// are folders or categories; it may be null if the factory got null.
		return new SubElementsBean(libraryModule, site, library, null, null, userContext, isRoot, init, categoryMode, copyOverwrite);
	}
	
	/**
	 * Gets the parent elements of the current object.
	 * 
	 * @return A DTO with the path of the current object.
	 */
	@Override
	public ParentElementsBean getParentElements() {
    	// Neither folder nor category is passed, only the library.
    	return new ParentElementsBean(libraryModule, library, null, null, userContext);
	}
	
	/**
	 * Gets the foldertree path to the root element of the current object.
	 * 
	 * @return A DTO with the path of the current object.
	 * @see TreeExtendedDataProvider#requestData
	 */
	@Override
	public TreeBean getTree() {
    	// Passes categoryMode, where IFolderWrapper always passes FALSE and ICategoryWrapper
    	// always passes TRUE.
    	return new TreeBean(libraryModule, library, null, null, userContext, categoryMode, rootElement);
	}

	/**
	 * Create a new folder.
	 * 
	 * @param folderName The name of the folder to create.
	 * @return A DTO with the new folder name.
	 */
	@Override
	public MakeFolderBean makeFolder(String folderName) {
		// The folder argument is null, unlike IFolderWrapper, which passes its folder.
		return new MakeFolderBean(libraryModule, library, null, userContext, folderName);
	}
	
	/**
	 * Upload a list of files into the current object.
	 * 
	 * @param files a list of com.jallera.vdocwebexplorer.beans.base.objects.UploadBean.
	 * @param copyOverwrite 1 when existing files are overwritten.
     * @see com.jallera.vdocwebexplorer.dataproviders.impl.generic.RepositoryDataProvider#upload(Collection, Integer) 
	 * @return A DTO with the uploaded files.
	 */
	@Override
	public UploadFileBean upload(Collection<UploadBean> files, Integer copyOverwrite) {
    	// The folder argument is null; files and copyOverwrite are passed on unchanged.
    	return new UploadFileBean(libraryModule, library, null, userContext, files, copyOverwrite);
	}
}
