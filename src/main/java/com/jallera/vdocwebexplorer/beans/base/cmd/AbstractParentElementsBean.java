/*
 * Builds the JSON reply that lists folders for a tree view. The parent folder, when present, comes
 * first, followed by each sub-folder in collection order, all in one "tree" array. There is no
 * error branch; a JSONException is logged and the object built so far is returned.
 */
package com.jallera.vdocwebexplorer.beans.base.cmd;

import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.IJSONSupport;
import com.jallera.vdocwebexplorer.beans.base.objects.AbstractFolderBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.SubElementsBean;

import java.util.Collection;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public abstract class AbstractParentElementsBean implements IJSONSupport {
  private static final Logger LOG = Logger.getLogger(SubElementsBean.class);

  protected static final String LOG_SEPARATOR = " - ";

  protected AbstractFolderBean parentFolder;
  protected Collection<AbstractFolderBean> subFolders;

  @SuppressWarnings("TooBroadCatch")
  @Override
  public JSONObject serialize() {
    JSONObject mainJSON = new JSONObject();

    JSONArray parentArray = new JSONArray();
    try {
      // A null parent is skipped, which leaves only the sub-folders in the array.
      if (parentFolder != null) {
        parentArray.put(parentFolder.serialize());
      }
      // subFolders must be non-null; an empty collection adds nothing.
      for (AbstractFolderBean folderBean : subFolders) {
        parentArray.put(folderBean.serialize());
      }

      // TODO : Why tree.tree2.file or tree.tree[i].file ???
      mainJSON.put("tree", parentArray);
    } catch (JSONException e) {
      LOG.error("Error in IFolderWrapper.getSubElements method : " + e.getClass() + " - " + e.getMessage(),
          e);
    }
    return mainJSON;
  }

}
