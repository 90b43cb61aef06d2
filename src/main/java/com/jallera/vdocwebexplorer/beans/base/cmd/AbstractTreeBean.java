/*
 * Builds the JSON reply of a tree command by putting the prebuilt treeContent array under "tree".
 * Unlike the other command beans it has no error branch; a JSONException is logged and the object
 * built so far is returned.
 */
package com.jallera.vdocwebexplorer.beans.base.cmd;

import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.IJSONSupport;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.TreeBean;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public abstract class AbstractTreeBean implements IJSONSupport {

  private static final Logger LOG = Logger.getLogger(TreeBean.class);

  protected static final String LOG_SEPARATOR = " - ";

  /**
   * Filled by a subclass before serialize is called.
   */
  protected JSONArray treeContent;

  @SuppressWarnings("TooBroadCatch")
  @Override
  public JSONObject serialize() {
    JSONObject mainJSON = new JSONObject();
    try {
      mainJSON.put("tree", treeContent);
    } catch (JSONException e) {
      LOG.error("Error in IFolderWrapper.getSubElements method : " + e.getClass() + " - " + e.getMessage(),
          e);
    }
    return mainJSON;
  }
}
