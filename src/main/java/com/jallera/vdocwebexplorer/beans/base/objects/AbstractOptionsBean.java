/*
 * Holds option values that subclasses populate and writes them into a JSON object through
 * serialize(), logging the error and returning the object as filled so far if a put fails.
 */
package com.jallera.vdocwebexplorer.beans.base.objects;

import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.IJSONSupport;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.objects.OptionsBean;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public abstract class AbstractOptionsBean implements IJSONSupport {
    protected static final String EMPTY_STRING = "";
    private static final Logger LOG = Logger.getLogger(OptionsBean.class);
    protected String path;
    protected String url;
    protected String tmbURL;
    protected String separator;
    protected JSONArray disabled;
    protected int copyOverwrite;
    protected JSONObject archivers;

    /**
     * Serialize object to JSON object.
     *
     * @return JSONObject
     */
    @Override
    public JSONObject serialize() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("path", path);
            jsonObject.put("url", url);
            // The tmbURL field is not read here: the key always gets the empty string.
            jsonObject.put("tmbURL", EMPTY_STRING);
            jsonObject.put("separator", separator);
            jsonObject.put("disabled", disabled);
            // copyOverwrite is written as the raw int the subclass set, 0 if it was never set.
            jsonObject.put("copyOverwrite", copyOverwrite);
            jsonObject.put("archivers", archivers);
        } catch (JSONException e) {
            // Keys after the failing put are absent from the returned object.
            LOG.error(e);
        }

        return jsonObject;
    }
}
