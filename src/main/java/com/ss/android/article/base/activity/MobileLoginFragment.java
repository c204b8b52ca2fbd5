/*
 * Password login screen for a mobile number. onCreate picks the starting number, onCreateView
 * looks up the views, and onActivityCreated copies the number into pageState, builds the
 * validator, places focus and wires the three buttons. The submit listener validates and sends the
 * login; the reply returns through handleMessage, which on success remembers the number, passes
 * the user to SpipeData and finishes the host with RESULT_OK. A captcha error replays the same
 * login with the captcha added.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.app.MobilePasswordLoginParams;
import com.ss.android.common.util.InputValidator;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

public class MobileLoginFragment extends MobileBaseFragment {

    private TextView loginButton;

    private TextView forgetButton, registerButton;

    /**
     * Package-visible because the click listeners read the typed text and hide the keyboard on
     * mobileInput.
     */
    EditText mobileInput, passwordInput;

    private ImageView clearMobileButton, clearPasswordButton;

    private View mobileFrame, passwordFrame;

    /**
     * Built in onActivityCreated and null before it; the submit listener calls validate() on it.
     */
    InputValidator mobileValidator;

    /**
     * Set in onCreate; null when an arguments bundle lacks "mobile" or nothing was remembered, and
     * then pageState keeps its own value.
     */
    private String initialMobile;

    @Override
    public void handleMessage(Message msg) {
        if (!isAuthMessage(msg)) return;

        dismissProgress();

        // Only login replies get special handling; other reply types go straight to the parent
        // handler.
        if (msg.obj instanceof MobilePasswordLoginParams) {
            // On the success code the host finishes and the method returns before
            // super.handleMessage, so the parent never sees a successful login; a failure is
            // tracked and still passed up.
            if (msg.what == 10) {
                tracker.trackEvent(getActivity(), "login_success");
                ArticleAppData settings = ArticleAppData.getAppData();
                // Remembered so that a later visit opened without arguments prefills this number
                // through onCreate.
                settings.setLastLoginMobile(((MobilePasswordLoginParams) msg.obj).mobile);

                SpipeData spipeData = SpipeData.getInstance();
                spipeData.handleLoginResult(
                        Message.obtain(loadHelper, 1001,
                                ((MobilePasswordLoginParams) msg.obj).user));

                // The cast requires the host to be a MobileActivity; any other host throws
                // ClassCastException here.
                MobileActivity activity = (MobileActivity) getActivity();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            } else {
                tracker.trackEvent(getActivity(), "login_error");
            }
        }

        super.handleMessage(msg);
    }

    @Override
    protected void onCaptchaError(String captcha, int requestType) {
        // Replays the login with the number stored in pageState at submit time, not the current
        // field text, plus the current password and the captcha; requestType is not consulted.
        authHelper.mobilePasswordLogin(loadHelper, this.pageState.mobile, passwordInput.getText().toString(),
                captcha);
    }

    @Override
    protected void refreshContent() {
        // Touches views found in onCreateView, so it must not run before they exist.
        Resources res = getResources();
        ViewUtils.setBackground(mobileFrame, ThemeUtils.select(R.drawable.bg_mobile_edit, nightMode));
        ViewUtils.setBackground(passwordFrame, ThemeUtils.select(R.drawable.bg_mobile_edit, nightMode));

        mobileInput.setTextColor(res.getColor(ThemeUtils.select(R.color.edit_text_color, nightMode)));
        mobileInput.setHintTextColor(res.getColor(ThemeUtils.select(R.color.edit_hint_color, nightMode)));
        clearMobileButton.setImageResource(ThemeUtils.select(R.drawable.ic_close, nightMode));

        passwordInput.setTextColor(res.getColor(ThemeUtils.select(R.color.edit_text_color, nightMode)));
        passwordInput.setHintTextColor(res.getColor(ThemeUtils.select(R.color.edit_hint_color, nightMode)));
        clearPasswordButton.setImageResource(ThemeUtils.select(R.drawable.ic_close, nightMode));

        loginButton.setTextColor(res.getColorStateList(ThemeUtils.select(R.color.action_light_text, nightMode)));
        ViewUtils.setBackground(loginButton, ThemeUtils.select(R.drawable.btn_action_light, nightMode));

        registerButton
                .setTextColor(res.getColorStateList(ThemeUtils.select(R.color.btn_mobile_text, nightMode)));

        forgetButton
                .setTextColor(res.getColorStateList(ThemeUtils.select(R.color.btn_mobile_text, nightMode)));
    }

    @Override
    protected PresenterBase createState() {
        // Matches the state that GoLoginClickListener and RegisteredDialogClickListener pass when
        // they show this fragment.
        return getSecondaryState();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A number passed in or remembered overrides pageState, but an absent one keeps what
        // pageState already holds.
        if (initialMobile != null)
            pageState.mobile = initialMobile;
        // The maximum length also serves as the length of a complete number: with a maximum of 11,
        // an 11-digit number focuses the password field, while a 10-digit one keeps focus on the
        // mobile field with the cursor after its last digit.
        final int maxMobileLength = getActivity().getResources().getInteger(R.integer.mobile_max_length);
        // validate() in the submit listener applies these rules in order: mobile present, mobile
        // length against maxMobileLength, password present.
        mobileValidator = InputValidator.of(getActivity())
                .addRequired(mobileInput, R.string.error_mobile_empty)
                .addLength(mobileInput, maxMobileLength, R.string.error_mobile_length)
                .addRequired(passwordInput, R.string.error_password_empty);

        titleView.setText(R.string.login_toutiao);
        mobileInput.setText(pageState.mobile);
        // a complete mobile number moves the focus straight to the password
        if (!TextUtils.isEmpty(pageState.mobile) && pageState.mobile.length() == maxMobileLength) {
            setupFocusKeyboard(passwordInput);
        } else {
            // Assumes pageState.mobile is not null here; an empty string puts the cursor at 0.
            mobileInput.setSelection(pageState.mobile.length());
            setupFocusKeyboard(mobileInput);
        }

        ViewHelper.bindHintColor(mobileInput, getResources());
        ViewHelper.bindClearButton(mobileInput, clearMobileButton);
        ViewHelper.bindHintColor(passwordInput, getResources());
        ViewHelper.bindClearButton(passwordInput, clearPasswordButton);

        // Listeners hold this fragment and read its package-visible fields, including
        // mobileValidator built above.
        loginButton.setOnClickListener(new MobileLoginSubmitClickListener(this));

        forgetButton.setOnClickListener(new ForgetPasswordClickListener(this));

        registerButton.setOnClickListener(new RegisterClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any arguments bundle wins, even one without "mobile", which leaves initialMobile null
        // instead of falling back to the remembered number.
        Bundle bundle = getArguments();
        if (bundle != null)
            initialMobile = bundle.getString("mobile");
        else {
            ArticleAppData settings = ArticleAppData.getAppData();
            initialMobile = settings.getLastLoginMobile();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are only looked up here; validators and listeners are attached in
        // onActivityCreated.
        View view = inflater.inflate(R.layout.mobile_login_fragment, container, false);
        loginButton = (TextView) view.findViewById(R.id.login_btn);
        forgetButton = (TextView) view.findViewById(R.id.forget);
        registerButton = (TextView) view.findViewById(R.id.register);
        passwordInput = (EditText) view.findViewById(R.id.password_input);
        clearPasswordButton = (ImageView) view.findViewById(R.id.clear_password);
        mobileInput = (EditText) view.findViewById(R.id.mobile_input);
        clearMobileButton = (ImageView) view.findViewById(R.id.clear_mobile);
        mobileFrame = view.findViewById(R.id.mobile_frame);
        passwordFrame = view.findViewById(R.id.password_frame);
        return view;
    }
}
