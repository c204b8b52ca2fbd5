/*
 * One list's batch of impressions for storage or upload; it counts only with a key name and a
 * non-empty array.
 */
package com.ss.android.sdk.app;

import com.ss.android.common.util.StringUtils;

import org.json.JSONArray;

public class ImpressionGroup
{
  public JSONArray impression;
  public String keyName;
  public int listType;
  public long time;

  public boolean hasImpressions()
  {
    return (!StringUtils.isEmpty(this.keyName)) && (this.impression != null) && (this.impression.length() > 0);
  }
}
