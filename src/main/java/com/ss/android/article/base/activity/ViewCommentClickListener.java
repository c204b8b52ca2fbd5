/*
 * Passes each click of the attached view straight to the detail activity's onCommentButtonClick,
 * keeping no state of its own.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ViewCommentClickListener implements View.OnClickListener {
    final DetailActivity activity;

    ViewCommentClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onCommentButtonClick();
    }
}
