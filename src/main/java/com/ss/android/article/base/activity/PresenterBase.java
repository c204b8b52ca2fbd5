package com.ss.android.article.base.activity;

/**
 * Per-page form state. Defaults: empty text, index -1, timestamp 0.
 */
public class PresenterBase {
  public String mobile = "";
  public int retryTime = -1;
  public long sendTime = 0;

  // 跳转到下一个页面时为 true, 回到该页面 onResume 后复位
  public boolean keepOnResume = false;
}
