package com.ss.android.article.base.activity;

import android.os.Message;

import com.ss.android.article.base.app.AccountResponse;
import com.ss.android.article.base.app.MobileRequiredResponse;
import com.ss.android.article.base.app.SendSmsCodeParams;
import com.ss.android.common.util.HandlerCallback;

class MessageHandler implements HandlerCallback {
    final AccountSettingsFragment activity;

    MessageHandler(AccountSettingsFragment activity) {
        this.activity = activity;
    }

    /**
     * Ignores messages with no payload, and any once the fragment is detached from its activity.
     */
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            if (this.activity.getActivity() != null && msg.obj instanceof AccountResponse) {
                this.activity.dismissProgressDialog();
                // Code 10 carrying the sent change-password code closes the captcha and opens the
                // code and new-password screen (flow 3) with request code 11.
                if (msg.what == 10 && (msg.obj instanceof MobileRequiredResponse)) {
                    this.activity.accountPageHelper.dismissCaptcha();
                    MobileActivity.launchResendFromFragment(this.activity, ((SendSmsCodeParams) msg.obj).retryTime, 11);
                }
            }
        }
    }
}
