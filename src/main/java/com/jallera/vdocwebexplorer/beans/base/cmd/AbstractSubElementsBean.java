/*
 * Builds the JSON reply for opening a folder. With no error, it writes the current folder under
 * "cwd", the options bean under "options" and the prebuilt subElements array under "files";
 * otherwise it writes only "error". When init equals "1", it also adds the API level and the
 * upload size limit. A JSONException is logged and the partly filled object is returned.
 */
package com.jallera.vdocwebexplorer.beans.base.cmd;

import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.IJSONSupport;
import com.jallera.vdocwebexplorer.beans.base.objects.AbstractFolderBean;
import com.jallera.vdocwebexplorer.beans.base.objects.AbstractOptionsBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.SubElementsBean;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public abstract class AbstractSubElementsBean implements IJSONSupport {
  public static final int ONE_KIBIT = 1024;

  protected static final String LOG_SEPARATOR = " - ";

  private static final Logger LOG = Logger.getLogger(SubElementsBean.class);

  protected AbstractFolderBean folderBean;
  protected AbstractOptionsBean optionsBean;
  protected JSONArray subElements;
  protected String init;
  protected long maxFileSize;
  protected long maxSize;
  protected String errorMessage;

  @SuppressWarnings("TooBroadCatch")
  @Override
  public JSONObject serialize() {
    JSONObject mainJSON = new JSONObject();
    try {
      if (StringUtils.isEmpty(errorMessage)) {
        mainJSON.put("cwd", folderBean.serialize());
        mainJSON.put("options", optionsBean.serialize());
        mainJSON.put("files", subElements);
        // The literal comes first, so a null init simply yields false.
        if ("1".equals(init)) {
          addInitValues(mainJSON);
        }
      } else {
        mainJSON.put("error", errorMessage);
      }
    } catch (JSONException e) {
      LOG.error("Error in IFolderWrapper.getSubElements method : " + e.getClass() + " - " + e.getMessage(),
          e);
    }
    return mainJSON;
  }

  /**
   * Converts bytes to whole megabytes with two integer divisions and overwrites the maxFileSize
   * field with the result. For example, maxFileSize -1 and maxSize 10485760 give 10 and "10M",
   * while 1572864 bytes truncates to 1 and "1M".
   */
  private void addInitValues(JSONObject mainJSON) throws JSONException {
    mainJSON.put("api", "2.0");
    // -1 means no file size limit: fall back to the global max size (bytes to megabytes)
    if (maxFileSize == -1) {
      maxFileSize = (maxSize / ONE_KIBIT) / ONE_KIBIT;
    } else {
      maxFileSize = (maxFileSize / ONE_KIBIT) / ONE_KIBIT;
    }

    mainJSON.put("uplMaxSize", maxFileSize + "M");
  }

}
