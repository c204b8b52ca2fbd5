package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Closes the popup and then turns commenting off.
 */
class ArticleCommentClickListener implements View.OnClickListener {
    final ArticleCommentActivity activity;

    ArticleCommentClickListener(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPopup();
        activity.setCommentEnabled(false);
    }
}
