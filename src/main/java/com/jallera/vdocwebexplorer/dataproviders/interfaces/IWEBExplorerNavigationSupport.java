package com.jallera.vdocwebexplorer.dataproviders.interfaces;

import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractParentElementsBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractSubElementsBean;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractTreeBean;

/**
 * Required interface to manage simple file system operations like (ls, tree and parent)
 * 
 */
public interface IWEBExplorerNavigationSupport {

    /**
     * List the content of a node
     * 
     * @param hash identifier of node to read, the root node when empty
     * @param init "1" when elFinder opens
     * @param copyOverwrite whether pasted elements overwrite existing ones
     * @return
     */
    public AbstractSubElementsBean getSubElements(String hash, String init, Boolean copyOverwrite);

    /**
     * This method show the full path hierarchy from the given node to the root node
     * 
     * @param hash identifier of node to read
     * @return
     */
    public AbstractParentElementsBean getParentElements(String hash);

    /**
     * This method loads the full/partial tree of nodes
     * 
     * @param hash identifier of node to read
     * @return
     */
    public AbstractTreeBean getTree(String hash);

}
