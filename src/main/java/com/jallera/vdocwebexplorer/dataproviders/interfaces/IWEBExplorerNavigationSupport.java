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
     * List data of type cot node
     * 
     * @param hash identifier of node to read, the root hash is returend by @init method
     * @param opulations contains node state if status is dynamic
     * @param showFolder filter folders
     * @return
     */
    public AbstractSubElementsBean getSubElements(String hash, String opulations, Boolean showFolder);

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
