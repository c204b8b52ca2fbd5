/*
 * Process-wide static slot for one share string; each set replaces the previous value.
 */
package com.ss.android.sdk;

public class ShareTextHolder
{
  private static String shareText;

  public static String getShareText()
  {
    return shareText;
  }

  public static void setShareText(String text)
  {
    shareText = text;
  }
}
