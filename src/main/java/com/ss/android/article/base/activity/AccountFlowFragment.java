/*
 * First step of a phone flow: the user types a mobile number, accepts the agreement and taps next.
 * onCreate reads an optional preset number, onCreateView binds the views, and onActivityCreated
 * fills the field from pageState and wires the validator and click listeners. A valid tap reaches
 * submitMobile, which either moves straight to the subclass's next fragment or asks authHelper to
 * send an SMS code. The reply arrives in handleMessage, which stores the retry delay and send time
 * in the shared pageState before moving on. Subclasses supply the action type and the next
 * fragment.
 */
package com.ss.android.article.base.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ApiParams;
import com.ss.android.article.base.app.SendSmsCodeParams;
import com.ss.android.common.util.InputValidator;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.ThemeUtils;

abstract class AccountFlowFragment extends MobileBaseFragment
{
  protected EditText mobileInput;
  protected View agreementLayout;
  /**
   * Package-visible so ToggleAgreementClickListener can toggle it; the validator also requires it
   * to be checked.
   */
  CheckBox agreementCheckBox;
  protected TextView rightText;
  private View mobileFrame;
  private ImageView clearMobileButton;
  private TextView agreementLink;
  private TextView agreementLeftText;
  private TextView agreementRightText;
  private TextView nextButton;
  /**
   * Number from the "mobile" argument; null when there are no arguments or no such key.
   */
  private String presetMobile;
  /**
   * Built in onActivityCreated before the next button's listener is set; SubmitMobileClickListener
   * runs it on each tap.
   */
  InputValidator validator;

  @Override
  public void handleMessage(Message msg)
  {
    // Messages are dropped unless the fragment is alive and attached and the payload is an
    // ApiParams; a null obj is ignored.
    if ((isAlive()) && (msg.obj != null) && (getActivity() != null) && ((msg.obj instanceof ApiParams)))
    {
      dismissProgress();
      // what 10 with a SendSmsCodeParams payload is the only case handled here; every other
      // message goes to the base class.
      if ((msg.what == 10) && ((msg.obj instanceof SendSmsCodeParams)))
      {
        dismissCaptcha();
        // The retry delay from the reply and the current time are kept in pageState so the next
        // screen can continue the countdown.
        this.pageState.retryTime = ((SendSmsCodeParams)msg.obj).retryTime;
        this.pageState.sendTime = System.currentTimeMillis();
        showFragment(createNextFragment());
      }
      else
      {
        super.handleMessage(msg);
      }
    }
  }

  protected void submitMobile(String mobile)
  {
    // A retryTime of -1 means no code has been sent for pageState.mobile yet. Example: after a
    // reply with retryTime 60, tapping next again with the same number moves on without a new
    // request; a different number falls through and sends.
    if ((this.pageState.retryTime >= 0) && (mobile.equals(this.pageState.mobile)))
    {
      showFragment(createNextFragment());
      return;
    }
    this.pageState.mobile = mobile;
    // Reset to -1 before the request, so a failed send leaves no stale delay and the next tap
    // sends again.
    this.pageState.retryTime = -1;
    showProgress();
    this.authHelper.sendSmsCode(this.loadHelper, mobile, null, getActionType());
  }

  @Override
  protected void onCaptchaError(String captcha, int errorCode)
  {
    showProgress();
    // Resends for the stored number, now with the captcha the user typed.
    this.authHelper.sendSmsCode(this.loadHelper, this.pageState.mobile, captcha, getActionType());
  }

  @Override
  protected void refreshContent()
  {
    Resources res = getResources();
    // Each view takes the day or night variant of its resource through ThemeUtils.getThemeRes and
    // nightMode.
    ViewUtils.setBackgroundRes(this.mobileFrame, ThemeUtils.getThemeRes(R.drawable.bg_mobile_edit, this.nightMode));
    this.mobileInput.setTextColor(res.getColor(ThemeUtils.getThemeRes(R.color.edit_text_color, this.nightMode)));
    this.mobileInput.setHintTextColor(res.getColor(ThemeUtils.getThemeRes(R.color.edit_hint_color, this.nightMode)));
    this.clearMobileButton.setImageResource(ThemeUtils.getThemeRes(R.drawable.ic_close, this.nightMode));
    this.nextButton.setTextColor(res.getColorStateList(ThemeUtils.getThemeRes(R.color.action_light_text, this.nightMode)));
    this.agreementCheckBox.setTextColor(res.getColor(ThemeUtils.getThemeRes(R.color.check_text, this.nightMode)));
    this.agreementLeftText.setTextColor(res.getColor(ThemeUtils.getThemeRes(R.color.check_text, this.nightMode)));
    this.agreementRightText.setTextColor(res.getColor(ThemeUtils.getThemeRes(R.color.check_text, this.nightMode)));
    this.agreementLink.setTextColor(res.getColorStateList(ThemeUtils.getThemeRes(R.color.check_link_text, this.nightMode)));
    ViewUtils.setBackgroundRes(this.nextButton, ThemeUtils.getThemeRes(R.drawable.btn_action_light, this.nightMode));
    this.agreementCheckBox.setButtonDrawable(ThemeUtils.getThemeRes(R.drawable.ic_checkbox, this.nightMode));
  }

  protected abstract int getActionType();

  protected abstract Fragment createNextFragment();

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // A preset number from the arguments replaces the stored one before it is copied into the
    // field.
    if (this.presetMobile != null)
      this.pageState.mobile = this.presetMobile;
    setupFocusKeyboard(this.mobileInput);
    int i = getActivity().getResources().getInteger(R.integer.mobile_max_length);
    // Checks in order: field not empty, length against the resource maximum, then agreement
    // checked.
    this.validator = InputValidator.create(getActivity()).addRequired(this.mobileInput, R.string.error_mobile_empty).addLength(this.mobileInput, i, R.string.error_mobile_length).addChecked(this.agreementCheckBox, R.string.error_user_agreement_disagree);
    this.mobileInput.setText(this.pageState.mobile);
    if (!TextUtils.isEmpty(this.pageState.mobile))
      this.mobileInput.setSelection(this.pageState.mobile.length());
    this.agreementLeftText.setOnClickListener(new ToggleAgreementClickListener(this));
    ViewHelper.bindHintColor(this.mobileInput, getResources());
    ViewHelper.bindClearButton(this.mobileInput, this.clearMobileButton);
    this.nextButton.setOnClickListener(new SubmitMobileClickListener(this));
    this.agreementLink.setOnClickListener(new AgreementClickListener(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null)
      this.presetMobile = args.getString("mobile");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The fields bound here are used in onActivityCreated, which the fragment lifecycle calls
    // after this.
    View view = inflater.inflate(R.layout.mobile_input_fragment, container, false);
    this.rightText = ((TextView)view.findViewById(R.id.right_text));
    this.mobileInput = ((EditText)view.findViewById(R.id.mobile_input));
    this.clearMobileButton = ((ImageView)view.findViewById(R.id.clear_mobile));
    this.mobileFrame = view.findViewById(R.id.mobile_frame);
    this.nextButton = ((TextView)view.findViewById(R.id.next_btn));
    this.agreementCheckBox = ((CheckBox)view.findViewById(R.id.user_agreement_cb));
    this.agreementLink = ((TextView)view.findViewById(R.id.user_agreement_link));
    this.agreementLeftText = ((TextView)view.findViewById(R.id.left_of_agreement));
    this.agreementRightText = ((TextView)view.findViewById(R.id.right_of_agreement));
    this.agreementLayout = view.findViewById(R.id.user_agreement_layout);
    return view;
  }
}
