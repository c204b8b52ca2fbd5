package com.ss.android.article.base.activity;

import com.ss.android.newmedia.app.SimplePageChangeListener;

class PageChangeListener extends SimplePageChangeListener {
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
