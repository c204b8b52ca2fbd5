package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Closes the popup and then buries the selected comment.
 */
class ArticleCommentClickListener implements View.OnClickListener {
    final ArticleCommentActivity activity;

    ArticleCommentClickListener(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPopup();
        activity.diggSelectedComment(false);
    }
}
