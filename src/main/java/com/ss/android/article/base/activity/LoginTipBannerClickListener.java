/*
 * Logs a tap on the login tip banner, marks pendingLoginTipLog on the activity, then opens the
 * login screen through the app data.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class LoginTipBannerClickListener implements View.OnClickListener {
    final FavoriteActivity activity;

    LoginTipBannerClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logTabEvent("login_tip_banner_click");
        activity.pendingLoginTipLog = true;
        activity.appData.startLoginActivity(activity);
    }
}
