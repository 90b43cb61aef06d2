/*
 * Builds the explorer options for a folder, a library or a category. Each sets a path relative to
 * the library, empty URL and thumbnail URL, a backslash separator, a disabled-command list, a
 * copy-overwrite flag of 1 or 0, and archivers with empty create and extract lists, so no archive
 * format is offered. Folders disable nothing, while libraries and categories disable "search".
 * Categories always allow overwrite on copy.
 */
package com.jallera.vdocwebexplorer.beans.impl.filecenter.objects;

import com.axemble.vdoc.sdk.interfaces.ICategory;
import com.axemble.vdoc.sdk.interfaces.IFolder;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.webdrive.jdo.beans.JDOCategoryNode;
import com.jallera.vdocwebexplorer.beans.base.objects.AbstractOptionsBean;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class OptionsBean extends AbstractOptionsBean {

    private static final Logger LOG = Logger.getLogger(OptionsBean.class);

    public static final String CREATE = "create";
    public static final String EXTRACT = "extract";

    public OptionsBean(IFolder folder, Boolean copyOverwrite) {
        this.path = getRealPath(folder);

        this.url = "";
        this.tmbURL = "";
        this.separator = "\\";

        JSONArray disable = new JSONArray();
        this.disabled = disable;

        // copyOverwrite is unboxed, so it must not be null; true maps to 1 and false to 0.
        if (copyOverwrite) {
            this.copyOverwrite = 1;
        } else {
            this.copyOverwrite = 0;
        }

        JSONObject object = new JSONObject();
        try {
            object.put(CREATE, new JSONArray());
            object.put(EXTRACT, new JSONArray());
        } catch (JSONException e) {
            LOG.error(e);
        }

        this.archivers = object;

    }

    public OptionsBean(ILibrary library, Boolean copyOverwrite) {
        this.path = getRealPath(library);

        this.url = "";
        this.tmbURL = "";
        this.separator = "\\";

        JSONArray disable = new JSONArray();
        // Search is turned off at library level but left on inside folders.
        disable.put("search");
        this.disabled = disable;

        if (copyOverwrite) {
            this.copyOverwrite = 1;
        } else {
            this.copyOverwrite = 0;
        }

        JSONObject object = new JSONObject();
        try {
            object.put(CREATE, new JSONArray());
            object.put(EXTRACT, new JSONArray());
        } catch (JSONException e) {
            LOG.error(e);
        }
        this.archivers = object;

    }

    public OptionsBean(ICategory category) {
        this.path = getRealPath(category);

        this.url = "";
        this.tmbURL = "";
        this.separator = "\\";

        JSONArray disable = new JSONArray();
        disable.put("search");
        this.disabled = disable;

        // Categories take no overwrite argument and always report 1.
        this.copyOverwrite = 1;

        JSONObject object = new JSONObject();
        try {
            object.put(CREATE, new JSONArray());
            object.put(EXTRACT, new JSONArray());
        } catch (JSONException e) {
            LOG.error(e);
        }

        this.archivers = object;
    }

    /**
     * Strips the leading character and the first segment, e.g. "/lib/folder/sub" gives
     * "lib/folder/sub" and then "folder/sub". A path with no further "/" ends up empty. An object
     * of any other type starts from an empty path.
     */
    private String getRealPath(Object obj) {
        String path = "";
        if (obj instanceof ILibrary) {
            path = ((ILibrary) obj).getPath();
        } else if (obj instanceof IFolder) {
            path = ((IFolder) obj).getPath();
        } else if (obj instanceof ICategory) {
            // Categories take their path from the native category node rather than from the
            // category interface.
            path = ((JDOCategoryNode) ((ICategory) obj).getNativeObject()).getPath();
        }
        path = path.substring(1, path.length());
        path = StringUtils.substringAfter(path, "/");

        return path;
    }
}
