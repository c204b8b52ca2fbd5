package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Forwards the captcha dialog's cancel button to its callback.
 */
class CancelClickListener
  implements View.OnClickListener
{
  final CaptchaDialog dialog;

  CancelClickListener(CaptchaDialog paramCaptchaDialog)
  {
    this.dialog = paramCaptchaDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    // No null check here, unlike the confirm listener; callback must be set before this button is
    // clicked.
    this.dialog.callback.onCancel();
  }
}
