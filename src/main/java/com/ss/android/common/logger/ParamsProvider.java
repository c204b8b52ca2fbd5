/*
 * Supplies a JSON header and common parameters as two separately requested objects.
 */
package com.ss.android.common.logger;

import org.json.JSONObject;

public interface ParamsProvider {

  public JSONObject getHeader();

  public JSONObject getCommonParams();
}
