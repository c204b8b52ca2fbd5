package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Click handler for writing a comment.
 */
class DetailClickListener3 implements View.OnClickListener {
    final DetailActivity activity;

    DetailClickListener3(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onWriteCommentClick();
    }
}
