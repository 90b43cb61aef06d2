/*
 * Builds the JSON reply of a make-file command. With no error, the single createdFile is
 * serialized into a one-element "added" array; otherwise only an "error" key is written. A
 * JSONException is logged and the partly built object is returned.
 */
package com.jallera.vdocwebexplorer.beans.base.cmd;

import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.IJSONSupport;
import com.jallera.vdocwebexplorer.beans.base.objects.AbstractFileBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.MakeFileBean;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public abstract class AbstractMakeFileBean implements IJSONSupport {

  private static final Logger LOG = Logger.getLogger(MakeFileBean.class);

  protected static final String LOG_SEPARATOR = " - ";

  protected AbstractFileBean createdFile;
  /**
   * Left null by default, and StringUtils.isEmpty treats null like empty, so createdFile must be
   * set before serialize unless a message is given.
   */
  protected String errorMessage;

  @SuppressWarnings("TooBroadCatch")
  @Override
  public JSONObject serialize() {
    JSONObject mainJSON = new JSONObject();
    JSONArray addedArray = new JSONArray();
    try {
      if (StringUtils.isEmpty(errorMessage)) {
        addedArray.put(createdFile.serialize());
        mainJSON.put("added", addedArray);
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
