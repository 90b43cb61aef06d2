/*
 * Fills the client options for the opened folder: its path, a backslash separator, search
 * disabled, copy without overwrite, and no archivers.
 */
package com.jallera.vdocwebexplorer.beans.impl.process.objects;

import com.jallera.vdocwebexplorer.beans.base.objects.AbstractOptionsBean;
import com.jallera.vdocwebexplorer.dataproviders.impl.process.wrapper.Tree;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * Options Bean.
 */
public class OptionsBean extends AbstractOptionsBean {

    /**
     * Default constructor.
     *
     * @param tree
     *        - The current process
     */
    public OptionsBean(final Tree tree) {
        // At a tree root, the path is just the tree id.
        this.path = tree.getTree();
        this.url = "";
        this.tmbURL = "";
        this.separator = "\\";
        JSONArray disabledArray = new JSONArray();
        // "search" is the only command listed as disabled.
        disabledArray.put("search");
        this.disabled = disabledArray;
        this.copyOverwrite = 0;
        this.archivers = new JSONObject();
    }

    /**
     * Default constructor.
     *
     * @param parentPath
     *        - The parent path.
     * @param subFolder
     *        - The sub folder.
     */
    public OptionsBean(final String parentPath, final String subFolder) {

        // The path is the parent path plus "/" plus the folder name, so "T/A" and "B" give
        // "T/A/B".
        this.path = parentPath + "/" + subFolder;
        this.url = "";
        this.tmbURL = "";
        this.separator = "\\";
        JSONArray disabledArray = new JSONArray();
        disabledArray.put("search");
        this.disabled = disabledArray;
        this.copyOverwrite = 0;
        this.archivers = new JSONObject();
    }
}
