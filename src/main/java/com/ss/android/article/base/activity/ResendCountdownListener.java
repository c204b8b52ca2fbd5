/*
 * Drives the resend button's label and enabled state from the countdown.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.CountdownListener;

class ResendCountdownListener
  implements CountdownListener
{
  final ResetBaseFragment page;

  ResendCountdownListener(ResetBaseFragment page)
  {
    this.page = page;
  }

  @Override
  public void onTick(long remainingSeconds)
  {
    // Example: 30 remaining shows the timed label with 30 and keeps the button off; at 0 or below
    // it shows the plain label and is enabled.
    if (remainingSeconds > 0L)
    {
      this.page.resendButton.setText(this.page.getString(R.string.resend_info_time, new Object[] { Long.valueOf(remainingSeconds) }));
      this.page.resendButton.setEnabled(false);
      return;
    }
    this.page.resendButton.setText(R.string.resend_info);
    this.page.resendButton.setEnabled(true);
  }
}
