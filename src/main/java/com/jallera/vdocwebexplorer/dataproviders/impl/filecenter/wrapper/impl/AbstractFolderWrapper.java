package com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.wrapper.impl;

import com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.wrapper.interfaces.FolderWrapper;

/**
 * Value object wrapper for the different object representing a folder.<br>
 * <br>
 * The wrapper can be one of the following:<br>
 * <ul>
 * <li>an {@link ILibrary} representing root</li>
 * <li>an {@link IFolder} representing a folder</li>
 * <li>an {@link ICategory} representing a category</li>
 * </ul>
 */
public abstract class AbstractFolderWrapper implements FolderWrapper {

	/** The root element from which to display the tree. */
	protected Object rootElement;
}
