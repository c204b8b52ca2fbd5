package com.ss.android.article.base.activity;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final ArticleMainActivityBase activity;

    RefreshClickListener2(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Same action as the other refresh listener.
     */
    public void onClick(View v) {
        this.activity.openMenuByClick();
    }
}
