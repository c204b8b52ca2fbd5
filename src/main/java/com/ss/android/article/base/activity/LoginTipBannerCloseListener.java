/*
 * Hides the login tip banner and then logs that it was closed.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class LoginTipBannerCloseListener implements View.OnClickListener {
    final FavoriteActivity activity;

    LoginTipBannerCloseListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginTipView.setVisibility(View.GONE);
        activity.logTabEvent("login_tip_banner_close");
    }
}
