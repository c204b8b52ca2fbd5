/*
 * Callback contract for page start and end notifications carrying timestamp, name and extra JSON,
 * plus durations.
 */
package com.ss.android.common.logger;

import org.json.JSONObject;

public interface EventListener {

  public void onPageStart(long date, String name, JSONObject extraInfo);

  public void onPageEnd(long date, String name, JSONObject extraInfo);

  public void onDuration(long duration);
}
