/*
 * Builds the JSON reply of a duplicate command from state that a subclass fills in. When
 * errorMessage is empty, it writes an "added" array holding each added element's own serialization
 * in list order; otherwise it writes only an "error" key. A JSONException is logged and the partly
 * filled object is still returned.
 */
package com.jallera.vdocwebexplorer.beans.base.cmd;

import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.IJSONSupport;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public abstract class AbstractDuplicateElementBean implements IJSONSupport {

  private static final Logger LOG = Logger.getLogger(AbstractDuplicateElementBean.class);
  
  protected static final String LOG_SEPARATOR = " - ";
  protected List<IJSONSupport> addedElements;
  /**
   * Defaults to empty, so the success branch runs unless a subclass sets a message; addedElements
   * must then be non-null.
   */
  protected String errorMessage = "";
  
  @SuppressWarnings("TooBroadCatch")
  @Override
  public JSONObject serialize() {
    JSONObject mainJSON = new JSONObject();
    JSONArray array = new JSONArray();
    try {
      if (StringUtils.isEmpty(errorMessage)) {
        for (IJSONSupport element : addedElements) {
          array.put(element.serialize());
        }
        mainJSON.put("added", array);
      } else {
        mainJSON.put("error", errorMessage);
      }
    } catch (JSONException e) {
      LOG.error("Error in IFolderWrapper.getSubElements method : " + e.getClass() + " - " + e.getMessage(),
          e);
    }
    return mainJSON;
  }
  
}
