package com.ss.android.sdk.qzone;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.sdk.auth.AuthCallback;
import com.sso.auth.SsoAuthHelper;
import com.sso.auth.SsoAuthListener;

/**
 * Qzone sign-in through the client app on the device, by way of the SSO sign-in SDK. When no
 * client can sign in, authorize returns false and the caller uses the web page instead.
 */
public class QzoneAuthHelper {
    /** The helper of the last authorize, which reads that sign-in's result. */
    private static SsoAuthHelper sHelper;

    private QzoneAuthHelper() {
    }

    /**
     * Starts the client's sign-in screen for requestCode. retry marks the second attempt after
     * the first was refused; either way a missing client refuses. Returns whether it started.
     */
    public static boolean authorize(Activity activity, int requestCode, String scope, boolean retry) {
        if (activity == null) {
            return false;
        }
        SsoAuthHelper helper = SsoAuthHelper.create(activity);
        if (!helper.isSsoAvailable(activity)) {
            return false;
        }
        if (!helper.authorize(activity, requestCode, scope)) {
            return false;
        }
        sHelper = helper;
        return true;
    }

    /** Hands the sign-in screen's result to the callback. */
    public static void handleActivityResult(int resultCode, Intent data, final AuthCallback callback) {
        if (callback == null) {
            return;
        }
        SsoAuthHelper helper = sHelper;
        sHelper = null;
        if (helper == null) {
            // no sign-in was started here: nothing can have signed in
            callback.onCancel();
            return;
        }
        helper.handleActivityResult(resultCode, data, new SsoAuthListener() {
            @Override
            public void onComplete(String uid, String token, String extra) {
                callback.onComplete(uid, token, extra);
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(-1, code, message);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
