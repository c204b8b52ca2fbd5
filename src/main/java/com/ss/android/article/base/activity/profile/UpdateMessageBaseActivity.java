/*
 * Abstract host screen that adds one message fragment, built for the subclass's update type with
 * user id 0, into its layout. It reads notification extras from the launch intent, logs one "apn"
 * event on the first resume after a notification launch, and tells the splash ad check whether
 * this is that first resume. Back finishes the screen, and relaunches the app's launch intent when
 * the screen was the task root.
 */
package com.ss.android.article.base.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.SplashAdActivity;

public abstract class UpdateMessageBaseActivity extends BaseTitleActivity {

    private boolean fromNotification = false;
    /**
     * Starts equal to fromNotification and is cleared after logging, so the apn event fires once
     * per creation.
     */
    private boolean shouldLogNotification = false;
    private String notificationSource = "";
    private UpdateMessageFragment messageFragment;
    private int updateType;
    private boolean firstResume = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.profile_friend_invite_message;
    }

    /**
     * The arguments use the fragment's own keys, which the fragment reads back in initListView.
     */
    private UpdateMessageFragment createFragment(long userId, int updateType) {
        UpdateMessageFragment fragment = new UpdateMessageFragment();
        Bundle args = new Bundle();
        args.putLong(UpdateMessageFragment.KEY_USER_ID, userId);
        args.putInt(UpdateMessageFragment.KEY_UPDATE_TYPE, updateType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        if (intent != null) {
            fromNotification = intent.getBooleanExtra("from_notification", false);
            // May be null when the extra is absent.
            notificationSource = intent.getStringExtra("notification_source");
            shouldLogNotification = fromNotification;
        }
        firstResume = true;
        titleText.setText(getTitleResId());
        updateType = getUpdateType();
        messageFragment = createFragment(0L, updateType);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_message, messageFragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            Intent intent = null;
            // When this screen is the task root, the app's launch intent is started after finish;
            // otherwise the slide-out transition is applied instead.
            if (isTaskRoot()) {
                intent = AppUtils.getLaunchIntent(this, getPackageName());
            }
            finish();
            if (intent != null) {
                startActivity(intent);
            } else {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    protected abstract int getTitleResId();

    protected abstract int getUpdateType();

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldLogNotification) {
            // An empty source is logged under the "comment" label.
            if (StringUtils.isEmpty(notificationSource)) {
                EventLogger.logEvent(this, "apn", "comment", 0L, 0L);
            } else {
                EventLogger.logEvent(this, "apn", notificationSource, 0L, 0L);
            }
            shouldLogNotification = false;
        }
        // Gets true only on the first resume of a notification launch; any later resume passes
        // false because firstResume is cleared just below.
        SplashAdActivity.checkSplashAd(this, fromNotification && firstResume);
        firstResume = false;
    }

    @Override
    protected int getWindowBgColor() {
        return R.color.update_activity_bg;
    }

    @Override
    protected int getWindowBgColorNight() {
        return R.color.activity_bg_color_night;
    }

}
