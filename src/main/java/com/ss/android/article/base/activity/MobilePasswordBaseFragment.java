/*
 * Shared password screen with a clear button, a resend-code button driven by a countdown, a prompt
 * and a submit button. Subclasses supply submitCredentials, requestCode and handleApiResult, which
 * the listeners, handleMessage and onCaptchaError call. A successful SMS-code reply stores its
 * send time and retry interval in pageState and restarts the countdown; onResume and onPause start
 * and stop it. A captcha error replays either the password submission or the code request, chosen
 * by request type.
 */
package com.ss.android.article.base.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ApiParams;
import com.ss.android.article.base.app.CaptchaParams;
import com.ss.android.article.base.app.CountdownTimer;
import com.ss.android.article.base.app.SendSmsCodeParams;
import com.ss.android.common.util.InputValidator;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.ThemeUtils;

abstract class MobilePasswordBaseFragment extends MobileBaseFragment {

    /**
     * Package-visible so the submit and resend listeners can read and update these views.
     */
    EditText passwordInput;

    TextView resendButton;

    protected TextView promptView;

    protected TextView registerButton;

    private View passwordFrame;

    private ImageView clearPasswordButton;

    /**
     * Built in onActivityCreated and null before it; requires only a non-empty password.
     */
    InputValidator passwordValidator;

    /**
     * Created in onActivityCreated from pageState, so onPause and onResume skip it while it is
     * still null.
     */
    private CountdownTimer resendTimer;

    @Override
    public void handleMessage(Message msg) {
        // Drops replies that arrive while the fragment is inactive or detached, since the code
        // below touches views and the activity.
        if (!isActive() || getActivity() == null) return;

        dismissProgress();

        // Only the success code gets special routing; every other reply goes to the parent
        // handler.
        if (msg.what == 10) {
            if (msg.obj instanceof SendSmsCodeParams) {
                dismissCaptcha();
                SendSmsCodeParams result = (SendSmsCodeParams) msg.obj;
                pageState.retryTime = result.retryTime;
                pageState.sendTime = System.currentTimeMillis();
                // sendTime and retryTime live in pageState so the countdown can be rebuilt with
                // the same deadline when the fragment is recreated.
                resendTimer.restart(pageState.sendTime, pageState.retryTime);
                return;
            }
            // CaptchaParams replies are left for the parent handler; any other successful
            // ApiParams result goes to the subclass through handleApiResult.
            if (msg.obj instanceof ApiParams) {
                if (!(msg.obj instanceof CaptchaParams)) {
                    handleApiResult((ApiParams) msg.obj);
                    return;
                }
            }
        }

        super.handleMessage(msg);
    }

    @Override
    protected void onCaptchaError(String captcha, int requestType) {
        // request types 3 and 10 resubmit the password, any other one requests a new code
        if (requestType == 3 || requestType == 10) {
            // Progress is shown only on the password branch; the code-request branch leaves the
            // display as is.
            showProgress();
            submitCredentials(passwordInput.getText().toString(), captcha);
        } else
            requestCode(captcha);
    }

    /**
     * Receives successful results other than SMS-code and captcha replies.
     */
    protected abstract void handleApiResult(ApiParams result);

    /**
     * Called by the submit listener with a null captcha and by onCaptchaError with the captcha the
     * user entered.
     */
    protected abstract void submitCredentials(String password, String captcha);

    /**
     * Called with null by the resend listener, which has already disabled the resend button, and
     * with a captcha by onCaptchaError.
     */
    protected abstract void requestCode(String captcha);

    @Override
    protected void refreshContent() {
        Resources res = getResources();
        ViewUtils.setBackground(passwordFrame, ThemeUtils.select(R.drawable.bg_mobile_edit, nightMode));
        promptView.setTextColor(res.getColor(ThemeUtils.select(R.color.mobile_text, nightMode)));
        passwordInput.setTextColor(res.getColor(ThemeUtils.select(R.color.edit_text_color, nightMode)));
        passwordInput.setHintTextColor(res.getColor(ThemeUtils.select(R.color.edit_hint_color, nightMode)));
        clearPasswordButton
                .setImageResource(ThemeUtils.select(R.drawable.ic_close, nightMode));

        resendButton.setTextColor(res.getColorStateList(ThemeUtils.select(R.color.action_resend_text, nightMode)));
        ViewUtils.setBackground(resendButton, ThemeUtils.select(R.drawable.btn_action_resend, nightMode));

        registerButton.setTextColor(res.getColorStateList(ThemeUtils.select(R.color.action_light_text, nightMode)));
        ViewUtils.setBackground(registerButton, ThemeUtils.select(R.drawable.btn_action_light, nightMode));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here rather than in onCreateView because the validator and timer need the activity
        // and the restored pageState.
        ViewHelper.bindClearButton(passwordInput, clearPasswordButton);

        setupFocusKeyboard(passwordInput);

        passwordValidator = InputValidator.of(getActivity())
                .addRequired(passwordInput, R.string.error_password_empty);

        // Not started here; onResume, which runs after onActivityCreated, starts it.
        resendTimer = new CountdownTimer(pageState.sendTime, pageState.retryTime,
                new ResendTimerListener(this));
        resendButton.setOnClickListener(new PasswordResendClickListener(this));
        // registerButton submits the password through MobilePasswordLoginClickListener, which
        // validates it and calls submitCredentials.
        registerButton.setOnClickListener(new MobilePasswordLoginClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mobile_password_fragment, container, false);
        registerButton = (TextView) view.findViewById(R.id.register_btn);
        passwordInput = (EditText) view.findViewById(R.id.password_input);
        clearPasswordButton = (ImageView) view.findViewById(R.id.clear_password);
        resendButton = (TextView) view.findViewById(R.id.resend_btn);
        promptView = (TextView) view.findViewById(R.id.prompt);
        passwordFrame = view.findViewById(R.id.password_frame);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The countdown is halted while the screen is paused and resumed from the same
        // pageState-based timer in onResume.
        if (resendTimer != null) {
            resendTimer.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (resendTimer != null) {
            resendTimer.start();
        }
    }
}
