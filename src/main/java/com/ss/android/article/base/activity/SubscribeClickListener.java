package com.ss.android.article.base.activity;

import android.view.View;

class SubscribeClickListener implements View.OnClickListener {
    final ArticleMainActivityBase activity;

    SubscribeClickListener(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Refreshes the current tab.
     */
    public void onClick(View v) {
        this.activity.onTabRefreshClicked();
    }
}
