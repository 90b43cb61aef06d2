package com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.wrapper.factory;

import com.axemble.vdoc.sdk.interfaces.ICategory;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.wrapper.impl.ICategoryWrapper;
import com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.wrapper.impl.IFolderWrapper;
import com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.wrapper.impl.ILibraryWrapper;
import com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.wrapper.interfaces.FolderWrapper;

/**
 * Access to FolderWrapper objects.<br>
 * <br>
 * Sample usage:
 * <pre>{@code
 * FolderWrapper folder = FolderWrapperFactory.getFolderWrapper(libraryModule, site, context, null, null, true, rootElement);
 * }</pre>
 */
public class FolderWrapperFactory {

	/**
	 * Constructor.
	 */
	private FolderWrapperFactory() {}
	
	/**
	 * Gets a folder wrapper encapsulating object.
	 * 
	 * @param libraryModule The external service for libraries.
	 * @param site The current site.
	 * @param userContext The current user's context.
	 * @param library The current library.
	 * @param target The folder object.
	 * @param categoryInLib Indicates wether the library contains categories instead of folders.
	 * @param rootElement The root element from which to display the tree.
	 * @return A folder wrapper.
	 */
	public static FolderWrapper getFolderWrapper(ILibraryModule libraryModule, ISite site, IContext userContext, ILibrary library, Object target, Boolean categoryInLib, Object rootElement) {
        // A null target means the top of the tree: a library wrapper with a null library, and the
        // library argument is ignored.
        if (target == null) {
            return new ILibraryWrapper(libraryModule, site, userContext, null, categoryInLib, rootElement);

        } else if (target instanceof IFolder) {
            // Folder and category wrappers take the library argument; categoryInLib is not used
            // for them.
            return new IFolderWrapper(libraryModule, site, userContext, library, (IFolder) target, rootElement);

        } else if (target instanceof ICategory) {
            return new ICategoryWrapper(libraryModule, site, userContext, library, (ICategory) target, rootElement);
            
        } else {
            // Any other non-null target is cast to ILibrary and becomes the wrapped library, and
            // the library argument is ignored; a target of another type throws ClassCastException.
            return new ILibraryWrapper(libraryModule, site, userContext, (ILibrary) target, categoryInLib, rootElement);
        }
	}
}
