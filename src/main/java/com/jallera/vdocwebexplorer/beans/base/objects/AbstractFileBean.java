package com.jallera.vdocwebexplorer.beans.base.objects;

import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.IJSONSupport;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public abstract class AbstractFileBean implements IJSONSupport {
    private static final Logger LOG = Logger.getLogger(AbstractFileBean.class);
    protected String mime;
    protected long ts;
    protected int read;
    protected int write;
    protected long size;
    protected String hash;
    protected String phash;
    protected String name;
    protected long date;
    protected String extension;
    protected String url;
    protected String publicLink;
    protected String tmb;
    protected int locked;
    protected boolean lockedByMe;
    private final Map<String, Object> attrs = new LinkedHashMap<>();

    /**
     * Serialize object to JSON object (an elFinder file entry).
     *
     * @return JSONObject
     */
    @Override
    public JSONObject serialize() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (read == 0) {
                // shouldn't return the file if we don't have read right
                return jsonObject;
            }

            jsonObject.put("mime", mime);
            jsonObject.put("ts", ts);
            jsonObject.put("date", date);
            jsonObject.put("read", read);
            jsonObject.put("write", write);
            jsonObject.put("size", size);
            jsonObject.put("hash", hash);
            jsonObject.put("phash", phash);
            jsonObject.put("name", name);
            jsonObject.put("extension", extension);
            jsonObject.put("url", url);
            jsonObject.put("locked", locked);
            jsonObject.put("lockedByMe", lockedByMe);
            if (StringUtils.isNotEmpty(publicLink)) {
                jsonObject.put("publicLink", publicLink);
            }
            if (StringUtils.isNotEmpty(tmb)) {
                jsonObject.put("tmb", tmb);
            }
            jsonObject.put("attrs", new JSONObject(attrs));
        } catch (JSONException e) {
            LOG.error(e);
        }

        return jsonObject;
    }

    /**
     * The file's custom attributes: property name to its label, type and value.
     *
     * @return the attributes
     */
    public Map<String, Object> getAttrs() {
        return attrs;
    }

    /**
     * The type of a property value, as the client displays it.
     *
     * @param value the value
     * @return date, number, boolean, list or string
     */
    public String getType(Object value) {
        if (value instanceof Date) {
            return "date";
        } else if (value instanceof Number) {
            return "number";
        } else if (value instanceof Boolean) {
            return "boolean";
        } else if (value instanceof Collection) {
            return "list";
        }
        return "string";
    }

    /**
     * Get hash
     *
     * @return the hash
     */
    public String getHash() {
        return hash;
    }

    /**
     * Get url
     *
     * @return the url displaying the file
     */
    public String getUrl() {
        return url;
    }
}
