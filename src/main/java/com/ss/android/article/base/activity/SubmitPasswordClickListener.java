/*
 * Submit handler: after both fields pass, hides the keyboard, shows progress and sends code and
 * password with a null captcha; a captcha error later retries through onCaptchaError.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SubmitPasswordClickListener
  implements View.OnClickListener
{
  final ResetBaseFragment page;

  SubmitPasswordClickListener(ResetBaseFragment page)
  {
    this.page = page;
  }

  @Override
  public void onClick(View view)
  {
    if (this.page.validator.validate())
    {
      this.page.hideKeyboard(this.page.passwordInput);
      this.page.showProgress();
      this.page.sendCodeWithPassword(this.page.codeInput.getText().toString(), this.page.passwordInput.getText().toString(), null);
    }
  }
}
