/*
 * Builds the chain of folder beans from an element back to its tree root, decoded from the
 * element's hash. The deepest folder comes first and the root folder bean comes last.
 */
package com.jallera.vdocwebexplorer.beans.impl.process.cmd;

import com.jallera.vdocwebexplorer.beans.base.cmd.AbstractTreeBean;
import com.jallera.vdocwebexplorer.beans.impl.process.objects.FolderBean;
import com.jallera.vdocwebexplorer.dataproviders.impl.process.wrapper.Tree;
import com.jallera.vdocwebexplorer.utils.PathUtils;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jettison.json.JSONArray;

/**
 * Tree Bean.
 */
public class TreeBean extends AbstractTreeBean {

    /**
     * Default constructor.
     *
     * @param parameters
     *        - The list of parameters.
     * @param tree
     *        - The process
     * @param elementHash
     *        - The element Hash.
     */
    public TreeBean(final Map<String, Object> parameters, final Tree tree, final String elementHash) {
        super();
        this.treeContent = new JSONArray();
        // An empty or null hash leaves treeContent as an empty array.
        if (!StringUtils.isEmpty(elementHash)) {

            String path = PathUtils.decodePathFromHash(elementHash);
            String[] treeStringTab = path.split("\\/");
            // For each index i, the parent path joins segments 0 to i-1. For "T/A/B", i=2 gives
            // parent "T/A" and element "B", i=1 gives parent "T" and element "A", and i=0 gives an
            // empty parent.
            for (int i = treeStringTab.length - 1; i >= 0; i--) {
                String treeElement = treeStringTab[i];

                StringBuilder parentPath = new StringBuilder();
                for (int j = 0; j <= i - 1; j++) {
                    parentPath.append(treeStringTab[j]).append('/');
                }
                // Drops the "/" left after the last joined segment, so "T/A/" becomes "T/A".
                if (parentPath.toString().endsWith("/")) {
                    parentPath = new StringBuilder(parentPath.substring(0, parentPath.length() - 1));
                }
                // An empty parent means the root segment, and the tree's labelled root bean is
                // used in place of that segment's name.
                if (StringUtils.isEmpty(parentPath.toString())) {
                    this.treeContent.put(new FolderBean(parameters, tree).serialize());
                } else {
                    this.treeContent.put(new FolderBean(tree, parentPath.toString(), treeElement).serialize());
                }
            }

        }
    }
}
