/*
 * Hosts FriendTabsFragment for one user's friend lists. start packs the tab type, whether the list
 * is the viewer's own, the user id and three initial counts into the intent, and initViews reads
 * them back. When no positive id is given, initViews uses the logged-in viewer's id for their own
 * list and finishes otherwise. The values then go to the fragment as its arguments, and the title
 * is chosen from the self flag. A notification open is logged on the first resume only, and the
 * splash ad check is told about a notification launch only on the first resume.
 */
package com.ss.android.article.base.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.SplashAdActivity;
import com.ss.android.sdk.app.SpipeData;

public class ProfileFriendActivity extends BaseTitleActivity {

    private boolean fromNotification = false;
    private boolean notificationPending = false;
    private boolean firstResume = true;


    /**
     * type 1, 2 or 3 opens the following, follower or subscription tab. The counts become the
     * initial tab texts, and negative counts are left unshown by the fragment.
     */
    public static void start(final Context context, boolean self, int type, long userId, int followNum, int fanNum, int subscribeNum) {
        Intent intent = new Intent(context, ProfileFriendActivity.class);
        intent.putExtra("friend_type", type);
        intent.putExtra("is_self", self);
        intent.putExtra("user_id", userId);
        intent.putExtra("follow_number", followNum);
        intent.putExtra("fan_number", fanNum);
        intent.putExtra("subscribe_number", subscribeNum);
        context.startActivity(intent);
    }

    private void updateTitle(boolean self) {
        if (self) {
            titleText.setText(getString(R.string.social_friend_my_friend));
        } else {
            titleText.setText(getString(R.string.social_friend_ta_friend));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        // These are the values used without an intent. With an intent, a missing is_self extra
        // counts as true.
        int type = 1;
        boolean self = false;
        long userId = 0;
        int followNum = 0;
        int fanNum = 0;
        int subscribeNum = 0;
        if (intent != null) {
            type = intent.getIntExtra("friend_type", type);
            self = intent.getBooleanExtra("is_self", true);
            userId = intent.getLongExtra("user_id", userId);
            followNum = intent.getIntExtra("follow_number", followNum);
            fanNum = intent.getIntExtra("fan_number", fanNum);
            subscribeNum = intent.getIntExtra("subscribe_number", subscribeNum);
            fromNotification = intent.getBooleanExtra("from_notification", false);
            notificationPending = fromNotification;
        }
        SpipeData spipeData = SpipeData.getInstance();
        // With no positive id, only the logged-in viewer's own lists can be shown. Otherwise the
        // activity finishes, and return skips adding the fragment.
        if (userId <= 0) {
            if (self && spipeData.isLoggedIn()) {
                userId = spipeData.getUserId();
            } else {
                finish();
                return;
            }
        }
        firstResume = true;
        switch (type) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
        }
        // These keys match the ones FriendTabsFragment reads in onActivityCreated.
        Bundle args = new Bundle();
        args.putInt("friend_type", type);
        args.putLong("user_id", userId);
        args.putInt("follow_number", followNum);
        args.putInt("fan_number", fanNum);
        args.putInt("subscribe_number", subscribeNum);
        FriendTabsFragment fragment = new FriendTabsFragment();
        fragment.setArguments(args);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.profile_friend_fragment, fragment);
        ft.commit();
        updateTitle(self);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.profile_friend_activity;
    }

    /**
     * When this activity is the task root, finishing alone would leave the app, so the launch
     * intent is started after finish. Otherwise a slide-out animation plays instead.
     */
    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            Intent mainIntent = null;
            if (isTaskRoot()) {
                mainIntent = AppUtils.getLaunchIntent(this, getPackageName());
            }
            finish();

            if (mainIntent != null) {
                startActivity(mainIntent);
            } else {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared after logging, so later resumes do not log the notification open again.
        if (notificationPending) {
            EventLogger.onEvent(this, "apn", "comment", 0,0);
            notificationPending = false;
        }
        // 外部激活后, 展示闪屏广告
        SplashAdActivity.checkSplashAd(this, fromNotification && firstResume);
        firstResume = false;
    }
}
