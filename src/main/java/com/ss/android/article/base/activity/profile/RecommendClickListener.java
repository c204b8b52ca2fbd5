/*
 * Click handler on the recommend tip that tries the tip's scheme, falls back to the tip's own
 * action, and logs a "tips_click" event with the ad id.
 */
package com.ss.android.article.base.activity.profile;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.AppUtil;

class RecommendClickListener implements View.OnClickListener {
    final UpdateMessageFragment fragment;

    RecommendClickListener(UpdateMessageFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        // Nothing happens, logging included, when the fragment is detached or before
        // showRecommendTip has stored an action.
        if (activity != null && fragment.recommendInfo != null) {
            // The tip hides when the scheme opens or when both attempts fail; it stays visible
            // only if showAction returns true.
            if (AppUtil.tryOpenScheme(activity, fragment.recommendInfo.openUrl,
                    fragment.recommendInfo.packageName)) {
                fragment.recommendView.setVisibility(View.GONE);
            } else if (fragment.recommendInfo.showAction(activity)) {
                ;
            } else {
                fragment.recommendView.setVisibility(View.GONE);
            }
            EventLogger.logEvent(activity, "notify", "tips_click", fragment.recommendInfo.adId, 0L);
        }
    }
}
