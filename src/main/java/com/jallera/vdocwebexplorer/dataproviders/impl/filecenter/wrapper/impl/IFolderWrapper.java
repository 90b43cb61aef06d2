package com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.wrapper.impl;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFolder;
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
public class IFolderWrapper extends AbstractFolderWrapper {

	/** The current folder. */
	private final IFolder folder;
	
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
	public IFolderWrapper(ILibraryModule libraryModule, ISite site, IContext userContext, ILibrary library, IFolder target, Object rootElement) {
		folder = target;
		this.library = library;
        this.libraryModule = libraryModule;
        this.site = site;
        this.userContext = userContext;
        this.rootElement = rootElement;
	}
    
    /**
     * Gets the subelements (folders) contained by the current object.
     * 
     * @param isRoot Whether the object is the root of the tree, then listed with its sub-elements.
     * @param init Indicates whether the call corresponds to an async requestData call (absent), the sync request to fill the cache (init) or reinit (reinit). Check FileCenterExtendedDataProvider for more details.
     * @param copyOverwrite Whether pasted elements overwrite existing ones.
     * @return A DTO with the sub-elements of the current object.
     * @see TreeExtendedDataProvider#requestData
     */
	@Override
	public SubElementsBean getSubElements(Boolean isRoot, String init, Boolean copyOverwrite) {
		// When no library was given, the folder's own library is used and kept in the field for
		// later calls.
		if (folder != null && library == null) {
			library = folder.getLibrary();
		}
		// Category is null, category mode is always FALSE, and copyOverwrite is passed through
		// unchanged.
		return new SubElementsBean(libraryModule, site, library, folder, null, userContext, isRoot, init, Boolean.FALSE, copyOverwrite);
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
    	return new ParentElementsBean(libraryModule, library, folder, null, userContext);
	}
	
	/**
	 * Gets the foldertree path to the root element of the current object.
	 * 
	 * @return A DTO with the path of the current object.
	 * @see TreeExtendedDataProvider#requestData
	 */
	@Override
	public TreeBean getTree() {
    	// FALSE marks folder mode, unlike the TRUE passed by ICategoryWrapper.
    	return new TreeBean(libraryModule, library, folder, null, userContext, Boolean.FALSE, rootElement);
	}
	
	/**
	 * Create a new folder.
	 * 
	 * @param folderName The name of the folder to create.
	 * @return A DTO with the new folder name.
	 */
	@Override
	public MakeFolderBean makeFolder(String folderName) {
    	// This folder is passed as the folder argument, where ILibraryWrapper and ICategoryWrapper
    	// pass null.
    	return new MakeFolderBean(libraryModule, library, folder, userContext, folderName);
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
    	// copyOverwrite is passed on as the Integer received, 1 meaning overwrite.
    	return new UploadFileBean(libraryModule, library, folder, userContext, files, copyOverwrite);
	}
}
