/*
 * Drives a captcha dialog from request results posted to this handler. A message with what 11
 * carries finished ApiParams: when a captcha is needed the dialog is created or refreshed and
 * shown, and in both branches the AccountApi callback shows the error. A message with what 10
 * carries a fresh captcha image for an existing dialog. Every message then goes on to
 * SafeHandler's own handling.
 */
package com.ss.android.article.base.app;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ss.android.article.base.activity.ActionCallback;
import com.ss.android.article.base.activity.CaptchaDialog;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.SafeHandler;

public class CaptchaHandler extends SafeHandler {

    /**
     * Null until the first captcha is needed. dismissCaptcha resets it, so the next captcha builds
     * a new dialog.
     */
    private CaptchaDialog captchaDialog;
    private AccountApi callback;
    private FragmentManager fragmentManager;
    private ActionCallback captchaListener;

    public CaptchaHandler(FragmentManager fragmentManager, AccountApi callbacks,
            HandlerCallback handlerCallback, ActionCallback captchaListener) {
        super(handlerCallback);
        this.fragmentManager = fragmentManager;
        this.callback = callbacks;
        this.captchaListener = captchaListener;
    }

    public void dismissCaptcha() {
        if (captchaDialog != null) {
            captchaDialog.dismiss();
            captchaDialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Ignored when no dialog exists. The error text is cleared because only the image changed.
        if (msg.what == 10 && msg.obj instanceof CaptchaParams && captchaDialog != null) {
            CaptchaParams params = (CaptchaParams) msg.obj;
            captchaDialog.updateCaptcha(params.captcha5, "");
        } else if (msg.what == 11 && msg.obj instanceof ApiParams) {
            ApiParams params = (ApiParams)msg.obj;
            if (params.needsCaptcha()) {
                if (captchaDialog == null) {
                    captchaDialog = CaptchaDialog.newInstance(params.captcha, params.type, captchaListener);
                } else {
                    captchaDialog.updateCaptcha(params.captcha, params.errorMessage);
                }
                // The dialog is shown only when no fragment tagged "captcha" is attached, so
                // repeated captcha results do not add a second copy.
                Fragment fragment = fragmentManager.findFragmentByTag("captcha");
                if (fragment == null) {
                    captchaDialog.show(fragmentManager, "captcha");
                }
                callback.showError(params);
            } else {
                callback.showError(params);
            }
        }
        super.handleMessage(msg);
    }
}
