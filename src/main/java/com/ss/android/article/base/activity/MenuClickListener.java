package com.ss.android.article.base.activity;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final ArticleMainActivityBase activity;

    MenuClickListener(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Opens the update tab.
     */
    public void onClick(View v) {
        this.activity.openUpdateTab();
    }
}
