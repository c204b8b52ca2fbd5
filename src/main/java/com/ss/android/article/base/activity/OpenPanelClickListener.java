/*
 * On click, dismisses the activity's popup window first and then calls handleCommentResult with
 * true, the same call that action 1 of ModeChangeListener makes.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class OpenPanelClickListener implements View.OnClickListener {
    final DetailActivity activity;

    OpenPanelClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissPopupWindow();
        this.activity.handleCommentResult(true);
    }
}
