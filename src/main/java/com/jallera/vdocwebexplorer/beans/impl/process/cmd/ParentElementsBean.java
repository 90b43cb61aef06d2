/*
 * Builds the parent folder and the folder list at the parent's level for an element of a process
 * tree, given the element's hash.
 */
package com.jallera.vdocwebexplorer.beans.impl.process.cmd;

import com.axemble.vdoc.sdk.utils.StringUtils;
import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractParentElementsBean;
import com.jallera.vdocwebexplorer.beans.impl.process.objects.FolderBean;
import com.jallera.vdocwebexplorer.dataproviders.impl.process.wrapper.Tree;
import com.jallera.vdocwebexplorer.utils.PathUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 *
 * Parent elements Bean.
 */
public class ParentElementsBean extends AbstractParentElementsBean {

    /**
     * Default constructor.
     *
     * @param parameters
     *        - The list of parameters.
     * @param tree
     *        - The current process
     * @param elementHash
     *        - The element hash.
     */
    public ParentElementsBean(final Map<String, Object> parameters, final Tree tree, final String elementHash) {

        String clearPath = PathUtils.decodePathFromHash(elementHash);
        String parentPath = PathUtils.getParentPath(clearPath);
        this.subFolders = new ArrayList<>();
        // An empty parent path means the element sits at the top of the tree, so there is no
        // parent, and the list holds only the tree's root folder bean.
        if (StringUtils.isEmpty(parentPath)) {
            this.parentFolder = null;
            this.subFolders.add(new FolderBean(parameters, tree));

        } else {
            // A parent path with no "/" is a single segment, and that segment is represented by
            // the tree's root folder bean. A deeper parent is split into its own parent and leaf.
            this.parentFolder = parentPath.contains("/") ? new FolderBean(tree, PathUtils.getParentPath(parentPath), PathUtils.getLeafPath(parentPath))
                    : new FolderBean(parameters, tree);
            // The parent path is encoded back into a hash only to look up its tree level, which
            // getSubFolders needs together with the path.
            Collection<String> subFolders = tree.getSubFolders(
                    tree.getTreeLevelFromElementHash(PathUtils.encodeHash(tree.getTree(), parentPath)), parentPath);

            // Every sub-folder of the parent becomes a bean, so the element itself also appears in
            // this list.
            for (String element : subFolders) {
                this.subFolders.add(new FolderBean(tree, parentPath, element));
            }
        }
    }

}
