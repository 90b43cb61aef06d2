package com.jallera.vdocwebexplorer.dataproviders.interfaces;

import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractDuplicateElementBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractMakeFolderBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractPasteAndRenameElementBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractPasteElementBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractRemoveElementsBean;

import java.util.List;

/**
 * Required interface to manage file system advanced actions
 * 
 */
public interface IWEBExplorerAdvancedFileSupport {

    /**
     * Create new folder
     * 
     * @param folderName
     * @param parentHash
     * @return
     */
    public AbstractMakeFolderBean make(String folderName, String parentHash);

    /**
     * Delete the given path from the filesystem
     * 
     * @param hashes
     * @param force
     * @return
     */
    public AbstractRemoveElementsBean remove(List<String> hashes, Boolean force);

    /**
     * Rename the path identified by the given hash to the new name
     * 
     * @param hash
     * @param name
     * @return
     */
    public AbstractPasteAndRenameElementBean rename(String hash, String name);

    /**
     * This method moves or copy a list of files/folders
     * 
     * @param targetHash target folder hash
     * @param sourceHashes list of source path hashes
     * @param mode cut|copy
     * @param copyOverwrite 1 when existing elements are overwritten
     * @return
     */
    public AbstractPasteElementBean paste(String targetHash, List<String> sourceHashes, String mode, Integer copyOverwrite);

    /**
     * This method duplicates a list of files/folders on the filesystem
     * 
     * @param pathHashes
     * @return
     */
    public AbstractDuplicateElementBean duplicate(List<String> pathHashes);

}
