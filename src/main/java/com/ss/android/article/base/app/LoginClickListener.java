/*
 * Handles a tap on the login row in the feed. It acts only when the holder's entry and its ext
 * summary are present, and it always reports the tap first.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;

class LoginClickListener implements View.OnClickListener {
    final LoginViewHolder holder;

    LoginClickListener(LoginViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.entry != null) {
            ArticleSummary summary = holder.entry.ext;
            if (summary != null) {
                this.holder.owner.reportLoginRegister(summary, "feed_login_click");
                // A logged-in user gets a toast, and the adapter is refreshed. Otherwise the login
                // screen opens, but only when the adapter's context is an Activity.
                if ((this.holder.owner.accountManager != null)
                        && (this.holder.owner.accountManager.isLoggedIn())) {
                    ViewUtils.showToast(this.holder.owner.context, R.string.social_toast_has_logined);
                    this.holder.owner.notifyDataSetChanged();
                } else if ((this.holder.owner.context instanceof Activity)) {
                    this.holder.owner.settings.gotoLogin((Activity) this.holder.owner.context);
                }
            }
        }
    }
}
