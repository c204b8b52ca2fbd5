/*
 * Dialog button handler that opens FeedbackActivity with the app key from the fragment's settings
 * and animation, swipe and tab_name extras, then logs setting_alert_help.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ss.android.article.base.R;
import com.ss.android.newmedia.feedback.FeedbackActivity;

class FeedbackClickListener implements DialogInterface.OnClickListener {

    final TtsArticleListFragment fragment;

    FeedbackClickListener(TtsArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity, so the click then does nothing, and nothing is
        // logged either.
        if (activity != null) {
            Intent intent = new Intent(activity, FeedbackActivity.class);
            intent.putExtra("key_appkey",
                    fragment.settings.getAppContext().getAppKey());
            intent.putExtra("use_anim", true);
            intent.putExtra("use_swipe", true);
            intent.putExtra("tab_name", 2);

            fragment.startActivity(intent);

            // The slide transition is set right after startActivity so it applies to this launch.
            activity.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            fragment.trackTtsEvent("setting_alert_help");
        }
    }
}
