package com.jallera.vdocwebexplorer.dataproviders.interfaces;

import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractMakeFileBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractTextFileBean;
import com.jallera.vdocwebexplorer.beans.base.objects.AbstractFileBean;

/**
 * Required interface to manage simple text file operations like(create a file, or update do editor) support text content
 * 
 */
public interface IWEBExplorerTextFileSupport {

    /**
     * Get the content of a target file as a UTF-8 String this is required for inline editing operations
     * 
     * @param hash fileHash
     * @return Respose bean
     */
    public AbstractTextFileBean getTextFile(String hash, Boolean toEdit);

    /**
     * Update file content
     * 
     * @param hash
     * @param targetContent
     * @return
     */
    public AbstractFileBean setTextFile(String hash, String targetContent);

    /**
     * Create a new file
     * 
     * @param parentHash
     * @param name
     * @return
     */
    public AbstractMakeFileBean makeFile(String parentHash, String name);

}
