/*
 * Builds the JSON reply shared by paste and rename commands. With no error, the serialized added
 * elements go under "added" and the removed element hashes, as plain strings, go under "removed";
 * otherwise only "error" is written. Both lists must be non-null on the success path. A
 * JSONException is logged and the partial object is returned.
 */
package com.jallera.vdocwebexplorer.beans.base.cmd;

import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.IJSONSupport;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public abstract class AbstractPasteAndRenameElementBean implements IJSONSupport {

  private static final Logger LOG = Logger.getLogger(AbstractPasteAndRenameElementBean.class);

  protected List<String> removedHashes;
  protected List<IJSONSupport> addedElements;
  protected String errorMessage = "";

  @SuppressWarnings("TooBroadCatch")
  @Override
  public JSONObject serialize() {
    JSONObject mainJSON = new JSONObject();
    JSONArray addedArray = new JSONArray();
    JSONArray removedHashesArray = new JSONArray();
    try {
      if (StringUtils.isEmpty(errorMessage)) {
        for (IJSONSupport element : addedElements) {
          addedArray.put(element.serialize());
        }
        for (String hash : removedHashes) {
          removedHashesArray.put(hash);
        }
        mainJSON.put("added", addedArray);
        // An empty list still produces its key with an empty array.
        mainJSON.put("removed", removedHashesArray);
      } else {
        mainJSON.put("error", errorMessage);
      }
    } catch (JSONException e) {
      LOG.error(e);
    }
    return mainJSON;
  }

}
