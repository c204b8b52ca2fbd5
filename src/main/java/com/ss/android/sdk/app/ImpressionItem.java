/*
 * Identity and open-span state of one list row. setIdentity builds key as "type_name", and reset
 * clears everything except value.
 */
package com.ss.android.sdk.app;

public class ImpressionItem
{
  public String key;
  long lastShownTime;
  public String name;
  public int type;
  public String value;

  public void reset()
  {
    this.lastShownTime = 0L;
    this.type = 0;
    this.name = null;
    this.key = null;
  }

  public void setIdentity(int type, String name)
  {
    setIdentity(type, name, null);
  }

  public void setIdentity(int type, String name, String value)
  {
    this.type = type;
    this.name = name;
    this.key = (type + "_" + name);
    this.value = value;
  }
}
