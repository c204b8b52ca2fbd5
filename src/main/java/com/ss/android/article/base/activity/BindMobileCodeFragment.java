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
  public void handleMessage(Message paramMessage)
  {
    if (isAuthMessage(paramMessage))
    {
      // Tracks only verify-code results, before the base handling, so the event is logged even if
      // the base class finishes the activity.
      if ((paramMessage.obj instanceof VerifyCodeParams))
      {
        if (paramMessage.what == 10)
          this.tracker.trackEvent(getActivity(), "register_login");
        else
          this.tracker.trackEvent(getActivity(), "register_login_error");
      }
      super.handleMessage(paramMessage);
    }
  }

  @Override
  protected void handleApiResult(ApiParams paramApiParams)
  {
    // Other result types are ignored here, so only a verify-code result completes the bind.
    if ((paramApiParams instanceof VerifyCodeParams))
    {
      ViewUtils.showToast(getActivity(), R.string.bind_mobile_success);
      // Records the bound number locally before finishing, so the app data shows it once this
      // screen closes.
      ArticleAppData.getAppData().setLastLoginMobile(this.pageState.mobile);
      // Assumes the host activity is a MobileActivity; another host throws ClassCastException.
      MobileActivity localMobileActivity = (MobileActivity)getActivity();
      // RESULT_OK tells the caller the bind succeeded.
      localMobileActivity.setResult(Activity.RESULT_OK);
      localMobileActivity.finish();
    }
  }

  @Override
  protected void requestCode(String paramString)
  {
    // Resends the code with action type 9, which differs from the 8 used by the first step.
    this.authHelper.sendSmsCode(this.loadHelper, this.pageState.mobile, paramString, 9);
  }

  @Override
  protected void submitCredentials(String paramString1, String paramString2)
  {
    this.authHelper.verifyCode(this.loadHelper, this.pageState.mobile, paramString1, paramString2);
  }

  @Override
  protected void refreshContent()
  {
    super.refreshContent();
    int i = getResources().getColor(ThemeUtils.getThemeRes(R.color.mobile_highlight_text, this.nightMode));
    // Rebuilds the prompt so the highlighted number takes the colour for the current night mode.
    this.promptView.setText(new SpannableBuilder().append(getString(R.string.bind_prompt1)).applySpan(new ForegroundColorSpan(i)).append(this.pageState.mobile).endSpan().append(getString(R.string.bind_prompt2)).build());
  }

  @Override
  protected PresenterBase createState()
  {
    return getTertiaryState();
  }

  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    int i = getResources().getColor(ThemeUtils.getThemeRes(R.color.mobile_highlight_text, this.nightMode));
    this.titleView.setText(R.string.bind_mobile);
    this.registerButton.setText(R.string.confirm);
    this.promptView.setText(new SpannableBuilder().append(getString(R.string.bind_prompt1)).applySpan(new ForegroundColorSpan(i)).append(this.pageState.mobile).endSpan().append(getString(R.string.bind_prompt2)).build());
  }
}
