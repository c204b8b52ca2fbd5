/*
 * Opens the in-app browser on the help page when the settings help entry is tapped, after logging
 * a "help" event. The URL is ApiUrls.WAP_ARTICLE_HELP with the common network parameters added by
 * NetworkUtils.appendParams. The browser screen also gets a title and flags for animation and
 * swipe as extras.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.R;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.sdk.activity.BrowserActivity;

class HelpLinkClickListener implements View.OnClickListener {
    HelpLinkClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    final BaseSettingActivity activity;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.trackEvent("help");
        Intent intent = new Intent(this.activity, BrowserActivity.class);
        StringBuilder builder = new StringBuilder(ApiUrls.WAP_ARTICLE_HELP);
        NetworkUtils.appendParams(builder);
        intent.setData(Uri.parse(builder.toString()));
        intent.putExtra("use_anim", true);
        intent.putExtra("use_swipe", true);
        intent.putExtra("title", this.activity.getString(R.string.setting_use_help));
        this.activity.startActivity(intent);
        // This call must come after startActivity so the slide-in-from-right transition applies to
        // this launch.
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
