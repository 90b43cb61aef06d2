/*
 * Builds the JSON reply of a remove command. With no error, the removedElements array that a
 * subclass builds beforehand is placed as it is under "removed"; otherwise only an "error" key is
 * written. A JSONException is logged and the object built so far is returned.
 */
package com.jallera.vdocwebexplorer.beans.base.cmd;

import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.IJSONSupport;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.RemoveElementsBean;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public abstract class AbstractRemoveElementsBean implements IJSONSupport {

  private static final Logger LOG = Logger.getLogger(RemoveElementsBean.class);

  protected static final String LOG_SEPARATOR = " - ";

  protected JSONArray removedElements;
  /**
   * Defaults to empty, so the success branch runs unless a message is set.
   */
  protected String errorMessage = "";

  @SuppressWarnings("TooBroadCatch")
  @Override
  public JSONObject serialize() {
    JSONObject mainJSON = new JSONObject();
    try {
      if (StringUtils.isEmpty(errorMessage)) {
        mainJSON.put("removed", removedElements);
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
