package com.ss.android.sdk.activity;

/**
 * The sign-in screen: the app's login page (the same fragment the bind screen hosts), started
 * whenever an action needs a logged-in user. The page tells it when it is shown, and the title
 * then names the sign-in.
 */
public class LoginActivity extends BindActivity {

    /** Called by the hosted login page once it is on screen. */
    public void onLoginPageShown() {
        if (this.titleText != null) {
            this.titleText.setText(com.ss.android.newmedia.R.string.btn_login);
        }
    }
}
