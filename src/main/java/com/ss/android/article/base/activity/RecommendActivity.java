/*
 * Shows a BannerFragment as the recommendation fragment, turns on swipe-back, and sets animateExit
 * after the parent has set up its views.
 */
package com.ss.android.article.base.activity;

public class RecommendActivity extends com.ss.android.newmedia.recommend.RecommendActivity2 {

    @Override
    protected void initViews() {
        super.initViews();
        animateExit = true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected com.ss.android.newmedia.recommend.RecommendFragment createFragment() {
        return new BannerFragment();
    }

}
