/*
 * Forwards a tap on the captcha dialog's cancel view to its callback's onCancel.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class CancelClickListener
  implements View.OnClickListener
{
  final CaptchaDialog dialog;

  CancelClickListener(CaptchaDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    this.dialog.callback.onCancel();
  }
}
