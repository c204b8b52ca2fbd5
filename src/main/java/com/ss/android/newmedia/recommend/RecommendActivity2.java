/*
 * Hosts a RecommendFragment supplied by a subclass, adding it only once under a fixed tag, and
 * lets a tap on the title bar scroll the page to the top. fillArguments prepares the Bundle that
 * the fragment reads its settings from. Back navigation finishes the screen. When this activity
 * was the root of its task, it then starts the app's launch intent, so the user lands in the app
 * instead of leaving it.
 */
package com.ss.android.newmedia.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ScrollView;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.banner.BannerRequestThread;
import com.ss.android.sdk.activity.BaseTitleActivity;

public abstract class RecommendActivity2 extends BaseTitleActivity {
    protected boolean animateExit;

    public RecommendActivity2() {
        animateExit = false;
    }

    /**
     * Writes the keys that RecommendFragment.onActivityCreated reads; screen_type is the density
     * directory reported by BannerRequestThread.
     */
    public static void fillArguments(Context context, Bundle outParams, String appName) {
        String screenType = BannerRequestThread.getDensityDirectory(context);
        outParams.putString("tag", "recommend");
        outParams.putString("app_name", appName);
        outParams.putString("screen_type", screenType);
        outParams.putString("banner_default_name", "funny");
        outParams.putString("banner_default_package", "com.ss.android.gallery.funny");
        outParams.putString("banner_default_url", "http://download.example/funny.apk");
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected abstract RecommendFragment createFragment();

    protected int getLayoutResId() {
        return R.layout.recommend_activity;
    }

    protected void initViews() {
        super.initViews();
        EventLogger.onEvent(this, "more_tag", "recommend_app_click");
        ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
        titleBar.setOnClickListener(new ScrollToTopListener(this, scrollView));
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("recommand_fragment");
        // After recreation the FragmentManager restores the existing fragment under this tag, so
        // adding a fragment only when none is found avoids a second copy.
        if (fragment == null) {
            RecommendFragment recommendFragment = createFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_container, recommendFragment, "recommand_fragment").commit();
        }
    }

    protected int getTitleBarMode() {
        return 2;
    }

    public void onBackPressed() {
        if (!isFinishing()) {
            Intent mainIntent = null;
            // As task root, finishing alone would leave the task empty, so the launch intent is
            // started after finish. Otherwise the slide animation runs only when animateExit or
            // swipe back is on.
            if (isTaskRoot()) {
                mainIntent = AppUtils.getLaunchIntent(this, getPackageName());
            }
            finish();
            if (mainIntent != null) {
                startActivity(mainIntent);
            } else if (animateExit || isSwipeBackEnabled()) {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }
}
