/*
 * Receives a captcha prompt's result: cancel, or confirm with text and type.
 */
package com.ss.android.article.base.activity;

public interface ActionCallback
{
  public abstract void onCancel();

  public abstract void onConfirm(String captcha, int captchaType);
}
