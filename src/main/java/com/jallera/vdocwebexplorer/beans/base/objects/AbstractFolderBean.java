/*
 * Carries a folder's listing metadata in protected fields that subclasses populate, and turns it
 * into a JSON object through serialize(); getHash() exposes the same hash value that serialize()
 * writes under "hash".
 */
package com.jallera.vdocwebexplorer.beans.base.objects;

import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.IJSONSupport;

import java.text.SimpleDateFormat;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public abstract class AbstractFolderBean implements IJSONSupport {
    private static final Logger LOG = Logger.getLogger(AbstractFolderBean.class);
    protected String mime;
    protected long ts;
    protected int read;
    protected int write;
    protected String hash;
    protected String phash;
    protected String volumeid;
    protected String name;
    protected String date;
    protected int dirs;
    protected SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy HH:mm");

    /**
     * Serialize object to JSON object.
     *
     * @return JSONObject
     */
    @Override
    public JSONObject serialize() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The empty object is returned here rather than null, so a caller collecting entries
            // receives {} for a folder without read right.
            if (read == 0) {
                // shouldn't return the folder if we don't have read right,
                // indeed we can't access to this folder
                return jsonObject;
            }

            jsonObject.put("mime", mime);
            jsonObject.put("ts", ts);
            jsonObject.put("read", read);
            jsonObject.put("write", write);
            // Folders always report a size of 0, whatever their content.
            jsonObject.put("size", 0);
            jsonObject.put("hash", hash);
            // A null or empty phash makes the object carry volumeid instead, so exactly one of the
            // two keys is written.
            if (StringUtils.isNotEmpty(phash)) {
                jsonObject.put("phash", phash);
            } else {
                jsonObject.put("volumeid", volumeid);
            }
            jsonObject.put("name", name);
            jsonObject.put("dirs", dirs);
        } catch (JSONException e) {
            // The object is still returned, holding whatever keys were put before the failure.
            LOG.error(e);
        }

        return jsonObject;
    }

    /**
     * Get hash
     *
     * @return the hash
     */
    public String getHash() {
        return hash;
    }
}
