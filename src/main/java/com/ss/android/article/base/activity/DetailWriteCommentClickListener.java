package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Click handler for writing a comment.
 */
class DetailWriteCommentClickListener implements View.OnClickListener {
    final DetailActivity activity;

    DetailWriteCommentClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onWriteCommentClick();
    }
}
