package com.ss.android.sdk.activity;

import android.support.v4.app.Fragment;

import com.ss.android.newmedia.BaseAppData;

/**
 * The sign-in screen: the app's login page (mobile login and register, then the other
 * platforms), started whenever an action needs a logged-in user. The page tells it when it is
 * shown, and the title then names the sign-in.
 */
public class LoginActivity extends BindActivity {

    @Override
    protected Fragment createFragment() {
        return BaseAppData.getAppData().createLoginFragment();
    }

    /** Called by the hosted login page once it is on screen. */
    public void onLoginPageShown() {
        if (this.titleText != null) {
            this.titleText.setText(com.ss.android.newmedia.R.string.btn_login);
        }
    }
}
