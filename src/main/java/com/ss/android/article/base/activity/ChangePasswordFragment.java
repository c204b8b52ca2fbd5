/*
 * Password change on the shared code-and-password screen: sends the SMS code with action type 14,
 * submits code and new password through passwordReset, and on a PasswordResetParams reply shows a
 * toast and closes with RESULT_OK.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ApiParams;
import com.ss.android.article.base.app.PasswordResetParams;
import com.ss.android.common.util.ViewUtils;

public class ChangePasswordFragment extends ResetBaseFragment
{
  @Override
  protected void handleResult(ApiParams result)
  {
    if ((result instanceof PasswordResetParams))
    {
      ViewUtils.showToast(getActivity(), R.string.change_password_success);
      MobileActivity activity = (MobileActivity)getActivity();
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    }
  }

  @Override
  protected void sendCode(String captcha)
  {
    this.authHelper.sendSmsCode(this.loadHelper, this.pageState.mobile, captcha, 14);
  }

  @Override
  protected void sendCodeWithPassword(String smsCode, String password, String captcha)
  {
    // Only the code, password and captcha are sent, which may be null on a first attempt.
    this.authHelper.passwordReset(this.loadHelper, smsCode, password, captcha);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Set after super, replacing the title and button text the base screen sets there.
    this.titleView.setText(R.string.change_password);
    this.nextButton.setText(R.string.confirm_change);
  }
}
