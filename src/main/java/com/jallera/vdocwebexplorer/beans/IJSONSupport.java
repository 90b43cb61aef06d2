/*
 * Contract for beans that render themselves as a Jettison JSONObject.
 */
package com.jallera.vdocwebexplorer.beans;

import org.codehaus.jettison.json.JSONObject;

public interface IJSONSupport {

  public JSONObject serialize();
  
}
