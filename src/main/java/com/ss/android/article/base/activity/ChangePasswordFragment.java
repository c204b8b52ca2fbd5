package com.ss.android.article.base.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ApiParams;
import com.ss.android.article.base.app.PasswordResetParams;
import com.ss.android.common.util.ViewUtils;

/**
 * Reset screen reused to change the password; only the result handling, send action type and
 * labels differ.
 */
public class ChangePasswordFragment extends ResetBaseFragment
{
  @Override
  protected void handleResult(ApiParams paramApiParams)
  {
    // Other result types pass through without effect; only a password reset closes the screen.
    if ((paramApiParams instanceof PasswordResetParams))
    {
      ViewUtils.showToast(getActivity(), R.string.change_password_success);
      MobileActivity localMobileActivity = (MobileActivity)getActivity();
      localMobileActivity.setResult(Activity.RESULT_OK);
      localMobileActivity.finish();
    }
  }

  @Override
  protected void sendCode(String paramString)
  {
    // Uses action type 14 for the SMS code in this flow.
    this.authHelper.sendSmsCode(this.loadHelper, this.pageState.mobile, paramString, 14);
  }

  @Override
  protected void sendCodeWithPassword(String paramString1, String paramString2, String paramString3)
  {
    this.authHelper.passwordReset(this.loadHelper, paramString1, paramString2, paramString3);
  }

  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    this.titleView.setText(R.string.change_password);
    this.nextButton.setText(R.string.confirm_change);
  }
}
