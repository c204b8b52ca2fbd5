package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Click on the "sofa" of an empty comment list: writes the first comment.
 */
class CommentSofaClickListener implements View.OnClickListener {
    final ArticleCommentActivity activity;

    CommentSofaClickListener(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.writeComment();
    }
}
