/*
 * Tracks the verify reply, and on success saves the number as the last login mobile and closes the
 * activity with a result. requestCode and submitCredentials are the overrides that send the resend
 * and verify requests, both for the number held in pageState. The prompt highlights that number in
 * a theme-dependent color.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.style.ForegroundColorSpan;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ApiParams;
import com.ss.android.article.base.app.VerifyCodeParams;
import com.ss.android.common.util.SpannableBuilder;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.ThemeUtils;

/**
 * Second step of binding: enters the SMS code and password and binds the number stored in
 * pageState.mobile.
 */
public class BindMobileCodeFragment extends MobilePasswordBaseFragment
{
  @Override
  public void handleMessage(Message msg)
  {
    if (isAuthMessage(msg))
    {
      // Only verify replies are tracked: what 10 records the success event, any other value the
      // error event; every auth message then goes to the base class.
      if ((msg.obj instanceof VerifyCodeParams))
      {
        if (msg.what == 10)
          this.tracker.trackEvent(getActivity(), "register_login");
        else
          this.tracker.trackEvent(getActivity(), "register_login_error");
      }
      super.handleMessage(msg);
    }
  }

  @Override
  protected void handleApiResult(ApiParams result)
  {
    // On a verify reply: toast, save the number as the last login mobile, then close with a
    // result.
    if ((result instanceof VerifyCodeParams))
    {
      ViewUtils.showToast(getActivity(), R.string.bind_mobile_success);
      ArticleAppData.getAppData().setLastLoginMobile(this.pageState.mobile);
      MobileActivity activity = (MobileActivity)getActivity();
      // RESULT_OK tells the caller the bind succeeded.
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    }
  }

  @Override
  protected void requestCode(String captcha)
  {
    // Resends for the number in pageState with action type 9 and the given captcha.
    this.authHelper.sendSmsCode(this.loadHelper, this.pageState.mobile, captcha, 9);
  }

  @Override
  protected void submitCredentials(String password, String captcha)
  {
    // The password is sent together with the number from pageState.
    this.authHelper.verifyCode(this.loadHelper, this.pageState.mobile, password, captcha);
  }

  @Override
  protected void refreshContent()
  {
    super.refreshContent();
    int i = getResources().getColor(ThemeUtils.getThemeRes(R.color.mobile_highlight_text, this.nightMode));
    // Rebuilt so the number's highlight color follows the current nightMode.
    this.promptView.setText(new SpannableBuilder().append(getString(R.string.bind_prompt1)).applySpan(new ForegroundColorSpan(i)).append(this.pageState.mobile).endSpan().append(getString(R.string.bind_prompt2)).build());
  }

  @Override
  protected PresenterBase createState()
  {
    return getTertiaryState();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Title, button text and prompt are set after super, so any text the base class set on them is
    // replaced.
    int i = getResources().getColor(ThemeUtils.getThemeRes(R.color.mobile_highlight_text, this.nightMode));
    this.titleView.setText(R.string.bind_mobile);
    this.registerButton.setText(R.string.confirm);
    this.promptView.setText(new SpannableBuilder().append(getString(R.string.bind_prompt1)).applySpan(new ForegroundColorSpan(i)).append(this.pageState.mobile).endSpan().append(getString(R.string.bind_prompt2)).build());
  }
}
