/*
 * Handles the captcha dialog's confirm tap: empty input shows an error, otherwise the text and
 * captcha type go to the callback.
 */
package com.ss.android.article.base.activity;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.article.base.R;

class CaptchaConfirmClickListener
  implements View.OnClickListener
{
  final CaptchaDialog dialog;

  CaptchaConfirmClickListener(CaptchaDialog captchaDialog)
  {
    this.dialog = captchaDialog;
  }

  @Override
  public void onClick(View view)
  {
    // With no callback the dialog just closes.
    if (this.dialog.callback != null)
    {
      if (TextUtils.isEmpty(this.dialog.captchaInput.getText().toString()))
      {
        // Hides the error icon and shows only the empty-input message.
        this.dialog.errorIcon.setVisibility(View.GONE);
        this.dialog.errorText.setText(R.string.error_captcha_empty);
        this.dialog.errorText.setVisibility(View.VISIBLE);
        return;
      }
      this.dialog.callback.onConfirm(this.dialog.captchaInput.getText().toString(), this.dialog.captchaType);
      return;
    }
    this.dialog.dismiss();
  }
}
