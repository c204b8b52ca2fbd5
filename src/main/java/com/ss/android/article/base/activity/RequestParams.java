/*
 * Holder of a link, title, subtitle and an extras map, tied to the given VideoPlayerActivity;
 * extras starts empty.
 */
package com.ss.android.article.base.activity;

import java.util.HashMap;

public class RequestParams
{
  protected RequestParams(VideoPlayerActivity resolver)
  {
    this.resolver = resolver;
    this.extras = new HashMap();
  }

  public String link;
  public String subtitle;
  public String title;
  final VideoPlayerActivity resolver;
  HashMap extras;
}
