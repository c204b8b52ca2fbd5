package com.ss.android.article.base.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ApiParams;
import com.ss.android.article.base.app.CaptchaParams;
import com.ss.android.article.base.app.CountdownTimer;
import com.ss.android.article.base.app.SendSmsCodeParams;
import com.ss.android.common.util.InputValidator;
import com.ss.android.common.util.SpannableBuilder;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.ThemeUtils;

import pl.droidsonroids.gif.GifImageView;

/**
 * Shared code-plus-new-password screen; subclasses decide which request each step sends and what
 * success does.
 */
abstract class ResetBaseFragment extends MobileBaseFragment
{
  TextView resendButton;
  EditText codeInput;
  protected TextView nextButton;
  EditText passwordInput;
  ScrollView scrollView;
  private GifImageView loadingGif;
  private TextView promptText;
  private View codeFrame;
  private ImageView clearCodeButton;
  private View passwordFrame;
  private ImageView clearPasswordButton;
  InputValidator validator;
  private CountdownTimer countdownTimer;

  @Override
  public void handleMessage(Message paramMessage)
  {
    // Drops results that arrive after the fragment is gone or detached, so views are not touched.
    if ((isAlive()) && (getActivity() != null))
    {
      dismissProgress();
      if (paramMessage.what == 10)
      {
        if ((paramMessage.obj instanceof SendSmsCodeParams))
        {
          // A resent code restarts the countdown from now using the server's retry delay, keeping
          // the resend button locked.
          dismissCaptcha();
          this.pageState.retryTime = ((SendSmsCodeParams)paramMessage.obj).retryTime;
          this.pageState.sendTime = System.currentTimeMillis();
          this.countdownTimer.restart(this.pageState.sendTime, this.pageState.retryTime);
        }
        else
        {
          // Captcha results go to the base class so it can show the captcha; other API results
          // count as success for the subclass.
          if (((paramMessage.obj instanceof ApiParams)) && (!(paramMessage.obj instanceof CaptchaParams)))
          {
            handleResult((ApiParams)paramMessage.obj);
            return;
          }
          super.handleMessage(paramMessage);
        }
      }
      else
        super.handleMessage(paramMessage);
    }
  }

  protected abstract void handleResult(ApiParams paramApiParams);

  protected abstract void sendCode(String paramString);

  @Override
  protected void onCaptchaError(String paramString, int paramInt)
  {
    // Error codes 6 and 15 come from the password submit, so the retry after captcha resends the
    // code and password with the captcha; any other code retries the SMS request.
    if ((paramInt == 6) || (paramInt == 15))
    {
      showProgress();
      sendCodeWithPassword(this.codeInput.getText().toString(), this.passwordInput.getText().toString(), paramString);
      return;
    }
    // paramString is the captcha text typed by the user.
    sendCode(paramString);
  }

  protected abstract void sendCodeWithPassword(String paramString1, String paramString2, String paramString3);

  @Override
  protected void refreshContent()
  {
    Resources localResources = getResources();
    int i = getResources().getColor(ThemeUtils.getThemeRes(R.color.mobile_highlight_text, this.nightMode));
    ViewUtils.setBackgroundRes(this.passwordFrame, ThemeUtils.getThemeRes(R.drawable.bg_mobile_edit, this.nightMode));
    ViewUtils.setBackgroundRes(this.codeFrame, ThemeUtils.getThemeRes(R.drawable.bg_mobile_edit, this.nightMode));
    this.loadingGif.setImageResource(ThemeUtils.getThemeRes(R.drawable.sending_code, this.nightMode));
    this.promptText.setTextColor(localResources.getColor(ThemeUtils.getThemeRes(R.color.mobile_text, this.nightMode)));
    this.codeInput.setTextColor(localResources.getColor(ThemeUtils.getThemeRes(R.color.edit_text_color, this.nightMode)));
    this.codeInput.setHintTextColor(localResources.getColor(ThemeUtils.getThemeRes(R.color.edit_hint_color, this.nightMode)));
    this.clearCodeButton.setImageResource(ThemeUtils.getThemeRes(R.drawable.ic_close, this.nightMode));
    this.passwordInput.setTextColor(localResources.getColor(ThemeUtils.getThemeRes(R.color.edit_text_color, this.nightMode)));
    this.passwordInput.setHintTextColor(localResources.getColor(ThemeUtils.getThemeRes(R.color.edit_hint_color, this.nightMode)));
    this.clearPasswordButton.setImageResource(ThemeUtils.getThemeRes(R.drawable.ic_close, this.nightMode));
    this.resendButton.setTextColor(localResources.getColorStateList(ThemeUtils.getThemeRes(R.color.action_resend_text, this.nightMode)));
    ViewUtils.setBackgroundRes(this.resendButton, ThemeUtils.getThemeRes(R.drawable.btn_action_resend, this.nightMode));
    this.nextButton.setTextColor(localResources.getColorStateList(ThemeUtils.getThemeRes(R.color.action_light_text, this.nightMode)));
    ViewUtils.setBackgroundRes(this.nextButton, ThemeUtils.getThemeRes(R.drawable.btn_action_light, this.nightMode));
    this.promptText.setText(new SpannableBuilder().append(getString(R.string.reset_password_prompt1)).applySpan(new ForegroundColorSpan(i)).append(this.pageState.mobile).endSpan().append(getString(R.string.reset_password_prompt2)).build());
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
    setupFocusKeyboard(this.codeInput);
    ViewHelper.bindClearButton(this.codeInput, this.clearCodeButton);
    ViewHelper.bindClearButton(this.passwordInput, this.clearPasswordButton);
    ViewHelper.chainFocusListener(this.passwordInput, new FocusScrollListener(this));
    int i = getResources().getColor(ThemeUtils.getThemeRes(R.color.mobile_highlight_text, this.nightMode));
    this.validator = InputValidator.create(getActivity()).addRequired(this.codeInput, R.string.error_code_empty).addRequired(this.passwordInput, R.string.error_password_empty);
    this.titleView.setText(R.string.find_password);
    this.nextButton.setText(R.string.btn_login);
    this.promptText.setText(new SpannableBuilder().append(getString(R.string.reset_password_prompt1)).applySpan(new ForegroundColorSpan(i)).append(this.pageState.mobile).endSpan().append(getString(R.string.reset_password_prompt2)).build());
    // Starts from the send time and retry delay already in pageState, so the countdown continues
    // from the earlier screen.
    this.countdownTimer = new CountdownTimer(this.pageState.sendTime, this.pageState.retryTime, new ResendCountdownListener(this));
    // The resend button waits for the countdown to end; ResendCountdownListener turns it on when
    // the time runs out.
    this.resendButton.setOnClickListener(new ResendClickListener(this));
    this.nextButton.setOnClickListener(new SubmitPasswordClickListener(this));
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.mobile_code_password_fragment, paramViewGroup, false);
    this.nextButton = ((TextView)localView.findViewById(R.id.next_btn));
    this.codeInput = ((EditText)localView.findViewById(R.id.code_input));
    this.clearCodeButton = ((ImageView)localView.findViewById(R.id.clear_code));
    this.codeFrame = localView.findViewById(R.id.code_frame);
    this.passwordInput = ((EditText)localView.findViewById(R.id.password_input));
    this.clearPasswordButton = ((ImageView)localView.findViewById(R.id.clear_password));
    this.passwordFrame = localView.findViewById(R.id.password_frame);
    this.resendButton = ((TextView)localView.findViewById(R.id.resend_btn));
    this.promptText = ((TextView)localView.findViewById(R.id.prompt));
    this.loadingGif = ((GifImageView)localView.findViewById(R.id.gif));
    this.scrollView = ((ScrollView)localView.findViewById(R.id.scroll_view));
    return localView;
  }

  @Override
  public void onPause()
  {
    super.onPause();
    if (this.countdownTimer != null)
      this.countdownTimer.stop();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (this.countdownTimer != null)
      this.countdownTimer.start();
  }
}
