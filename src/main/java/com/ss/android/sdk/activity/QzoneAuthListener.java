/*
 * Receives SSO results for AuthorizeActivity through AuthCallback. Cancel and error both fall back
 * to startAuthActivity and ignore the error code and texts. Completion logs its three strings and
 * passes them to bindAccount. Nothing happens once the activity is destroyed.
 */
package com.ss.android.sdk.activity;

import com.ss.android.common.util.Logger;
import com.ss.android.sdk.auth.AuthCallback;

class QzoneAuthListener implements AuthCallback {
    final AuthorizeActivity activity;

    QzoneAuthListener(AuthorizeActivity authorizeActivity) {
        this.activity = authorizeActivity;
    }

    @Override
    public void onCancel() {
        if (!this.activity.isActivityDestroyed()) {
            this.activity.startAuthActivity();
        }
    }

    @Override
    public void onError(int i, String str, String str2) {
        if (!this.activity.isActivityDestroyed()) {
            this.activity.startAuthActivity();
        }
    }

    @Override
    public void onComplete(String str, String str2, String str3) {
        Logger.debug("AuthorizeActivity", "qzone sso complete: " + str + " " + str2 + " " + str3);
        if (!this.activity.isActivityDestroyed()) {
            this.activity.bindAccount(str, str2, str3);
        }
    }
}
