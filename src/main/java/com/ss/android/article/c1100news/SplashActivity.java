package com.ss.android.article.c1100news;

import android.content.Intent;

import com.ss.android.article.base.activity.MainActivity;
import com.ss.android.article.base.activity.RecommendLoginBaseActivity;

/** The launcher screen: shows the splash, then opens the main screen. */
public class SplashActivity extends RecommendLoginBaseActivity {

    @Override
    protected Intent buildLaunchIntent() {
        return new Intent(this, MainActivity.class);
    }
}
