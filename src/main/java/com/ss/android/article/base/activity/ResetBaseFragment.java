/*
 * Base screen for the step where the user types the SMS code and a password. onActivityCreated
 * wires clear buttons, the validator and a countdown seeded from pageState's send time and retry
 * delay; onResume and onPause start and stop it. Resend calls the subclass's sendCode and submit
 * calls its sendCodeWithPassword. Replies come back through handleMessage, which restarts the
 * countdown after a send and hands other results to handleResult. A captcha error reroutes to one
 * of the two requests with the typed captcha.
 */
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

abstract class ResetBaseFragment extends MobileBaseFragment
{
  /**
   * Package-visible for the resend click and countdown listeners, which change its text and
   * enabled state.
   */
  TextView resendButton;
  EditText codeInput;
  protected TextView nextButton;
  EditText passwordInput;
  /**
   * Scrolled by FocusScrollListener when the password field gains focus.
   */
  ScrollView scrollView;
  private GifImageView loadingGif;
  private TextView promptText;
  private View codeFrame;
  private ImageView clearCodeButton;
  private View passwordFrame;
  private ImageView clearPasswordButton;
  InputValidator validator;
  /**
   * Created in onActivityCreated; null before that, which onPause and onResume check.
   */
  private CountdownTimer countdownTimer;

  @Override
  public void handleMessage(Message msg)
  {
    // Only an alive, attached fragment handles replies; progress is dismissed for every reply
    // before branching.
    if ((isAlive()) && (getActivity() != null))
    {
      dismissProgress();
      if (msg.what == 10)
      {
        // A fresh send restarts the countdown from the new send time and retry delay, which are
        // also kept in pageState.
        if ((msg.obj instanceof SendSmsCodeParams))
        {
          dismissCaptcha();
          this.pageState.retryTime = ((SendSmsCodeParams)msg.obj).retryTime;
          this.pageState.sendTime = System.currentTimeMillis();
          this.countdownTimer.restart(this.pageState.sendTime, this.pageState.retryTime);
        }
        else
        {
          // Other results go to the subclass, but captcha replies and non-ApiParams payloads, null
          // included, go to the base class.
          if (((msg.obj instanceof ApiParams)) && (!(msg.obj instanceof CaptchaParams)))
          {
            handleResult((ApiParams)msg.obj);
            return;
          }
          super.handleMessage(msg);
        }
      }
      else
        super.handleMessage(msg);
    }
  }

  protected abstract void handleResult(ApiParams result);

  protected abstract void sendCode(String captcha);

  @Override
  protected void onCaptchaError(String captcha, int errorCode)
  {
    // For error codes 6 and 15 the final submit is retried with the code and password still in the
    // fields; for any other code the SMS code is requested again.
    if ((errorCode == 6) || (errorCode == 15))
    {
      showProgress();
      sendCodeWithPassword(this.codeInput.getText().toString(), this.passwordInput.getText().toString(), captcha);
      return;
    }
    // captcha is the captcha text typed by the user.
    sendCode(captcha);
  }

  protected abstract void sendCodeWithPassword(String code, String password, String captcha);

  @Override
  protected void refreshContent()
  {
    Resources res = getResources();
    // Highlight color for the number in the prompt, chosen by nightMode.
    int i = getResources().getColor(ThemeUtils.getThemeRes(R.color.mobile_highlight_text, this.nightMode));
    ViewUtils.setBackgroundRes(this.passwordFrame, ThemeUtils.getThemeRes(R.drawable.bg_mobile_edit, this.nightMode));
    ViewUtils.setBackgroundRes(this.codeFrame, ThemeUtils.getThemeRes(R.drawable.bg_mobile_edit, this.nightMode));
    this.loadingGif.setImageResource(ThemeUtils.getThemeRes(R.drawable.sending_code, this.nightMode));
    this.promptText.setTextColor(res.getColor(ThemeUtils.getThemeRes(R.color.mobile_text, this.nightMode)));
    this.codeInput.setTextColor(res.getColor(ThemeUtils.getThemeRes(R.color.edit_text_color, this.nightMode)));
    this.codeInput.setHintTextColor(res.getColor(ThemeUtils.getThemeRes(R.color.edit_hint_color, this.nightMode)));
    this.clearCodeButton.setImageResource(ThemeUtils.getThemeRes(R.drawable.ic_close, this.nightMode));
    this.passwordInput.setTextColor(res.getColor(ThemeUtils.getThemeRes(R.color.edit_text_color, this.nightMode)));
    this.passwordInput.setHintTextColor(res.getColor(ThemeUtils.getThemeRes(R.color.edit_hint_color, this.nightMode)));
    this.clearPasswordButton.setImageResource(ThemeUtils.getThemeRes(R.drawable.ic_close, this.nightMode));
    this.resendButton.setTextColor(res.getColorStateList(ThemeUtils.getThemeRes(R.color.action_resend_text, this.nightMode)));
    ViewUtils.setBackgroundRes(this.resendButton, ThemeUtils.getThemeRes(R.drawable.btn_action_resend, this.nightMode));
    this.nextButton.setTextColor(res.getColorStateList(ThemeUtils.getThemeRes(R.color.action_light_text, this.nightMode)));
    ViewUtils.setBackgroundRes(this.nextButton, ThemeUtils.getThemeRes(R.drawable.btn_action_light, this.nightMode));
    // Rebuilt so the number's highlight follows the current theme.
    this.promptText.setText(new SpannableBuilder().append(getString(R.string.reset_password_prompt1)).applySpan(new ForegroundColorSpan(i)).append(this.pageState.mobile).endSpan().append(getString(R.string.reset_password_prompt2)).build());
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
    // Focus and keyboard go to the code field first.
    setupFocusKeyboard(this.codeInput);
    ViewHelper.bindClearButton(this.codeInput, this.clearCodeButton);
    ViewHelper.bindClearButton(this.passwordInput, this.clearPasswordButton);
    // Adds the scroll-on-focus listener to the password field.
    ViewHelper.chainFocusListener(this.passwordInput, new FocusScrollListener(this));
    int i = getResources().getColor(ThemeUtils.getThemeRes(R.color.mobile_highlight_text, this.nightMode));
    // Both fields are required; there is no length rule here.
    this.validator = InputValidator.create(getActivity()).addRequired(this.codeInput, R.string.error_code_empty).addRequired(this.passwordInput, R.string.error_password_empty);
    // Defaults that subclasses such as ChangePasswordFragment replace after calling super.
    this.titleView.setText(R.string.find_password);
    this.nextButton.setText(R.string.btn_login);
    this.promptText.setText(new SpannableBuilder().append(getString(R.string.reset_password_prompt1)).applySpan(new ForegroundColorSpan(i)).append(this.pageState.mobile).endSpan().append(getString(R.string.reset_password_prompt2)).build());
    // Starts from the send time and retry delay already in pageState, so the countdown continues
    // from the earlier screen.
    this.countdownTimer = new CountdownTimer(this.pageState.sendTime, this.pageState.retryTime, new ResendCountdownListener(this));
    this.resendButton.setOnClickListener(new ResendClickListener(this));
    this.nextButton.setOnClickListener(new SubmitPasswordClickListener(this));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.mobile_code_password_fragment, container, false);
    this.nextButton = ((TextView)view.findViewById(R.id.next_btn));
    this.codeInput = ((EditText)view.findViewById(R.id.code_input));
    this.clearCodeButton = ((ImageView)view.findViewById(R.id.clear_code));
    this.codeFrame = view.findViewById(R.id.code_frame);
    this.passwordInput = ((EditText)view.findViewById(R.id.password_input));
    this.clearPasswordButton = ((ImageView)view.findViewById(R.id.clear_password));
    this.passwordFrame = view.findViewById(R.id.password_frame);
    this.resendButton = ((TextView)view.findViewById(R.id.resend_btn));
    this.promptText = ((TextView)view.findViewById(R.id.prompt));
    this.loadingGif = ((GifImageView)view.findViewById(R.id.gif));
    this.scrollView = ((ScrollView)view.findViewById(R.id.scroll_view));
    return view;
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Stopped while paused and started again in onResume; the null checks cover a timer that was
    // never created.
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
