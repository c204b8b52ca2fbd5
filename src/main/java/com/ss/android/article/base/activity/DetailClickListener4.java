package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Click handler for the comment button.
 */
class DetailClickListener4 implements View.OnClickListener {
    final DetailActivity activity;

    DetailClickListener4(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onCommentButtonClick();
    }
}
