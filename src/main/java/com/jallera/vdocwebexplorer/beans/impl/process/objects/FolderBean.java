/*
 * Builds directory beans for a process tree, either its root, labelled from request parameters, or
 * a named sub-folder under a parent path. Both are readable and not writable, and their timestamp
 * is the current time in seconds.
 */
package com.jallera.vdocwebexplorer.beans.impl.process.objects;

import com.axemble.vdoc.sdk.utils.StringUtils;
import com.jallera.vdocwebexplorer.beans.base.objects.AbstractFolderBean;
import com.jallera.vdocwebexplorer.dataproviders.impl.process.wrapper.Tree;
import com.jallera.vdocwebexplorer.utils.ParametersUtils;
import com.jallera.vdocwebexplorer.utils.PathUtils;

import java.util.Date;
import java.util.Map;

/**
 * Folder bean.
 */
public class FolderBean extends AbstractFolderBean {

    /**
     * Default constructor.
     *
     * @param parameters
     *        - The list of parameters.
     * @param tree
     *        - The process
     */
    public FolderBean(final Map<String, Object> parameters, final Tree tree) {

        this.mime = "directory";
        // The timestamp is when the bean is built, not any folder date.
        this.ts = new Date().getTime() / FileBean.ONE_THOUSAND_MILLISECONDS;
        this.read = 1;
        this.write = 0;

        // With a null tree, hash, volumeid and name are left unset.
        if (tree != null) {
            // The root's hash encodes the tree id as both the tree and the path.
            this.hash = PathUtils.encodeHash(tree.getTree(), tree.getTree());
            // For tree "T", volumeid is "lT_" and the label key is "tree.T.label".
            this.volumeid = "l" + tree.getTree() + "_";
            this.name = ParametersUtils.getParameterValue(parameters, "tree." + tree.getTree() + ".label");
        }
        // The folder is always flagged as having sub-directories, whether or not it has any.
        this.dirs = 1;
    }

    /**
     * Default constructor.
     *
     * @param tree
     *        - The current process
     * @param parentPath
     *        - The parent path
     * @param subFolder
     *        - The sub folder.
     */
    public FolderBean(final Tree tree, final String parentPath, final String subFolder) {

        this.mime = "directory";
        this.ts = new Date().getTime() / FileBean.ONE_THOUSAND_MILLISECONDS;
        this.read = 1;
        this.write = 0;
        // The hash path is parent plus "/" plus name, so "T/A" and "B" give "T/A/B".
        this.hash = PathUtils.encodeHash(tree.getTree(), parentPath + "/" + subFolder);

        // An empty parent path leaves phash unset.
        if (!StringUtils.isEmpty(parentPath)) {
            this.phash = PathUtils.encodeHash(tree.getTree(), parentPath);
        }
        this.volumeid = "l" + tree.getTree() + "_";
        this.name = subFolder;
        this.dirs = 1;

    }

}
