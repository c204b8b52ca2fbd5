package com.ss.android.article.base.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ArticleMainActivityBase activity;

    RefreshClickListener(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Opens the menu on click.
     */
    public void onClick(View v) {
        this.activity.openMenuByClick();
    }
}
