package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Closes the comment popup and diggs the selected comment; ArticleCommentClickListener is its
 * bury counterpart.
 */
class CommentDiggClickListener implements View.OnClickListener {
    final ArticleCommentActivity activity;

    CommentDiggClickListener(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPopup();
        activity.diggSelectedComment(true);
    }
}
