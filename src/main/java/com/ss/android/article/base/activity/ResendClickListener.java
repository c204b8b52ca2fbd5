/*
 * Asks the screen to resend the SMS code without a captcha.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ResendClickListener
  implements View.OnClickListener
{
  final ResetBaseFragment page;

  ResendClickListener(ResetBaseFragment page)
  {
    this.page = page;
  }

  @Override
  public void onClick(View view)
  {
    // Disabled at once so repeated taps do not send again; ResendCountdownListener enables it when
    // the countdown ends.
    this.page.resendButton.setEnabled(false);
    this.page.sendCode(null);
  }
}
