/*
 * Handles the start button of the bind-app screen: it logs an accept or cancel event from the
 * download toggle's state, opens the app's download link only on accept, then leaves the splash
 * screen.
 */
package com.ss.android.sdk.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.activity.BaseSplashActivity;
import com.ss.android.sdk.activity.SplashAdActivity;

class BindAcceptListener implements View.OnClickListener {
    final BindAppFragment fragment;
    BindAcceptListener(BindAppFragment fragment)  {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        if(fragment.downloadButton.isSelected()) {
            // An ad id of 0 logs the bare tag and any other id is appended, e.g. id 7 gives
            // "bind_accept_7".
            String eventTag = fragment.bindInfo.id == 0 ? "bind_accept" : "bind_accept_" + fragment.bindInfo.id;
            EventLogger.onEvent(fragment.getActivity(), "splash_ad", eventTag);
            AppUtil.openUrl(fragment.bindInfo.downloadUrl, fragment.bindInfo.packageName, activity, true, null, null, true);
        } else {
            String eventTag = fragment.bindInfo.id == 0 ? "bind_cancel" : "bind_cancel_" + fragment.bindInfo.id;
            EventLogger.onEvent(fragment.getActivity(), "splash_ad", eventTag);
        }

        // Both checks run independently, so an activity of both types gets both calls.
        if(activity instanceof BaseSplashActivity) {
            ((BaseSplashActivity)activity).goToMainActivity();
        }
        if(activity instanceof SplashAdActivity) {
            ((SplashAdActivity) activity).onBackPressed();
        }
    }
}
