package com.ss.android.article.base.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ArticleMainActivityBase activity;

    PageChangeListener(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Passes page selection to the activity.
     */
    public void onPageSelected(int position) {
        this.activity.onPageSelected(position);
    }
}
