/*
 * Builds the JSON reply of an upload command from three lists that a subclass fills in: added
 * files, names that already existed and names with a refused extension. An explicit errorMessage
 * wins. A clean upload returns the serialized files under "added"; otherwise the added files'
 * hashes go under "select", with a per-name "errorData" map and a localized "error" text. All
 * three lists must be non-null once errorMessage is empty. A JSONException is logged and the
 * partial object is returned.
 */
package com.jallera.vdocwebexplorer.beans.base.cmd;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.utils.Logger;
import com.jallera.vdocwebexplorer.beans.IJSONSupport;
import com.jallera.vdocwebexplorer.beans.base.objects.AbstractFileBean;
import com.jallera.vdocwebexplorer.beans.impl.filecenter.cmd.UploadFileBean;
import com.jallera.vdocwebexplorer.utils.I18nUtils;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public abstract class AbstractUploadFileBean implements IJSONSupport {

  public static final String ERROR = "error";
  public static final int SEPARATOR_LENGTH = 2;
  protected static final String LOG_SEPARATOR = " - ";

  private static final Logger LOG = Logger.getLogger(UploadFileBean.class);

  protected List<AbstractFileBean> addedFiles;
  protected List<String> alreadyExistingFiles;
  protected List<String> badExtensionFiles;
  
  protected String errorMessage;

  @SuppressWarnings("TooBroadCatch")
  @Override
  public JSONObject serialize() {
    JSONObject mainJSON = new JSONObject();
    JSONArray filesArray = new JSONArray();
    try {
      if (StringUtils.isNotEmpty(errorMessage)) {
        mainJSON.put(ERROR, errorMessage);
      } else if (alreadyExistingFiles.isEmpty() && badExtensionFiles.isEmpty()) {
        for (AbstractFileBean fileBean : addedFiles) {
          filesArray.put(fileBean.serialize());
        }
        mainJSON.put("added", filesArray);
      }  else if (badExtensionFiles.isEmpty()) {
        for (AbstractFileBean fileBean : addedFiles) {
          filesArray.put(fileBean.getHash());
        }
        mainJSON.put("select", filesArray);
        StringBuilder errorFiles = new StringBuilder();
        JSONObject errorData = new JSONObject();
        for (String fileName : alreadyExistingFiles) {
          errorFiles.append(fileName).append(", ");
          errorData.put(fileName, "already exist");
        }
        String errorString = errorFiles.toString();
        // Trims the trailing ", " left by the loop, whose length equals SEPARATOR_LENGTH: "a.txt"
        // and "b.txt" become "a.txt, b.txt, " and then "a.txt, b.txt". The list is non-empty here,
        // so the string always ends with those two characters.
        errorString = errorString.substring(0, errorString.length() - SEPARATOR_LENGTH);
        mainJSON.put(ERROR, Modules.getSiteModule().getStaticString("LG_WEBEXPLORER_FILES_ALREADY_EXIST",
            errorString));
        mainJSON.put("errorData", errorData);
      } else {
    	  for (AbstractFileBean fileBean : addedFiles) {
              filesArray.put(fileBean.getHash());
            }
            mainJSON.put("select", filesArray);
            JSONObject errorData = new JSONObject();
            for (String fileName : badExtensionFiles) {
              errorData.put(fileName, "Extention non valide");
            }
            mainJSON.put(ERROR, I18nUtils.getTranslation("wdr.error.fileExtension.extensionNotAllowed"));
            mainJSON.put("errorData", errorData);
      }
    } catch (JSONException e) {
      LOG.error("Error in IFolderWrapper.getSubElements method : " + e.getClass() + " - " + e.getMessage(),
          e);
    }
    return mainJSON;
  }

  public List<AbstractFileBean> getAddedFiles() {
    return addedFiles;
  }
}
