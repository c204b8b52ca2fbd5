/*
 * Adapts SSO results to AuthorizeActivity: cancel and error both fall back to startAuthActivity,
 * and completion passes its three strings to bindAccount. Each callback does nothing once the
 * activity is destroyed.
 */
package com.ss.android.sdk.activity;

import com.sso.auth.AuthListener;

class AuthorizeCallbackAdapter implements AuthListener {
    final AuthorizeActivity activity;

    AuthorizeCallbackAdapter(AuthorizeActivity authorizeActivity) {
        this.activity = authorizeActivity;
    }

    @Override
    public void onCancel() {
        if (!this.activity.isActivityDestroyed()) {
            this.activity.startAuthActivity();
        }
    }

    @Override
    public void onError(String str, String str2) {
        if (!this.activity.isActivityDestroyed()) {
            this.activity.startAuthActivity();
        }
    }

    @Override
    public void onComplete(String str, String str2, String str3) {
        if (!this.activity.isActivityDestroyed()) {
            this.activity.bindAccount(str, str2, str3);
        }
    }
}
