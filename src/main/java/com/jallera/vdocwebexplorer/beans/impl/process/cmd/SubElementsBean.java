package com.jallera.vdocwebexplorer.beans.impl.process.cmd;

import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractSubElementsBean;
import com.jallera.vdocwebexplorer.beans.impl.process.objects.FileBean;
import com.jallera.vdocwebexplorer.beans.impl.process.objects.FolderBean;
import com.jallera.vdocwebexplorer.beans.impl.process.objects.OptionsBean;
import com.jallera.vdocwebexplorer.dataproviders.impl.process.wrapper.File;
import com.jallera.vdocwebexplorer.dataproviders.impl.process.wrapper.Tree;
import com.jallera.vdocwebexplorer.utils.PathUtils;

import java.util.Collection;
import java.util.Map;

import org.codehaus.jettison.json.JSONArray;

/**
 * Sub elements Bean.
 */
public class SubElementsBean extends AbstractSubElementsBean {

    /**
     * Constructor listing the root and first-level folders of each readable tree.
     *
     * @param parameters
     *        - Query's parameters.
     * @param trees
     *        - The list of trees.
     * @param init
     *        - Init parameter.
     * @param openedTree
     *        - The tree whose root is opened (the cwd), null for the first readable one.
     */
    public SubElementsBean(final Map<String, Object> parameters, final Collection<Tree> trees, final String init, final String openedTree) {

        // With null trees nothing is set, including subElements and init.
        if (trees != null) {
            this.maxFileSize = -1L;
            this.maxSize = -1L;
            this.subElements = new JSONArray();
            for (Tree tree : trees) {
                if (tree.canRead()) {
                    // The first readable tree becomes the current folder. A later readable tree
                    // whose id equals openedTree replaces it, so with a null openedTree the first
                    // one stays.
                    if (this.folderBean == null || tree.getTree().equals(openedTree)) {
                        this.folderBean = new FolderBean(parameters, tree);
                        this.optionsBean = new OptionsBean(tree);
                    }
                    // Each readable tree adds its root followed by its first-level folders.
                    // Unreadable trees are left out entirely.
                    this.subElements.put(new FolderBean(parameters, tree).serialize());

                    // Here the tree id serves as both the root's element hash and its path.
                    Collection<String> subFolders = tree.getSubFolders(tree.getTreeLevelFromElementHash(tree.getTree()), tree.getTree());

                    for (String element : subFolders) {
                        this.subElements.put(new FolderBean(tree, tree.getTree(), element).serialize());
                    }
                }
            }
            this.init = init;
        }
    }

    /**
     * Default constructor.
     *
     * @param tree
     *        - The current process
     * @param elementHash
     *        - The element Hash.
     * @param subFolders
     *        - The sub folders.
     * @param init
     *        - Init parameter.
     * @param isRoot
     *        - if from root
     */
    public SubElementsBean(final Tree tree, final String elementHash, final Collection<String> subFolders, final String init, final boolean isRoot) {

        this.maxFileSize = -1L;
        this.maxSize = -1L;
        this.subElements = new JSONArray();

        String parentPath = PathUtils.decodePathFromHash(elementHash);
        // The decoded path is split into parent and leaf. OptionsBean rebuilds the same
        // "parent/leaf" string as its path.
        this.folderBean = new FolderBean(tree, PathUtils.getParentPath(parentPath), PathUtils.getLeafPath(parentPath));
        this.optionsBean = new OptionsBean(PathUtils.getParentPath(parentPath), PathUtils.getLeafPath(parentPath));

        // The current folder itself is listed only when called from the root.
        if (isRoot) {
            this.subElements.put(this.folderBean.serialize());
        }

        for (String subFolder : subFolders) {
            FolderBean folderBean = new FolderBean(tree, parentPath, subFolder);
            this.subElements.put(folderBean.serialize());
        }

        // Attachments are listed only for leaf paths, and a null file collection adds nothing.
        if (tree.isLeaf(parentPath)) {
            // adding attachments

            Collection<File> treeFiles = tree.getFiles(parentPath);
            if (treeFiles != null) {
                for (File treeFile : treeFiles) {
                    this.subElements.put(new FileBean(tree, parentPath, treeFile).serialize());
                }
            }
        }
        this.init = init;
    }


}
