/*
 * Declares the folder operations that a file center wrapper offers: listing sub-elements, parents
 * and the tree, creating a folder, and uploading files into it.
 */
package com.jallera.vdocwebexplorer.dataproviders.impl.filecenter.wrapper.interfaces;

import com.jallera.vdocwebexplorer.beans.base.objects.UploadBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.MakeFolderBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.ParentElementsBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.SubElementsBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.TreeBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.UploadFileBean;

import java.util.Collection;

public interface FolderWrapper {
    /**
     * The copyOverwrite flag here is a Boolean, while upload takes an Integer under the same name.
     */
    public SubElementsBean getSubElements(Boolean isRoot, String init, Boolean copyOverwrite);

    public ParentElementsBean getParentElements();

    public TreeBean getTree();

    public MakeFolderBean makeFolder(String folderName);

    public UploadFileBean upload(Collection<UploadBean> files, Integer copyOverwrite);
}
