/*
 * Click handler that dismisses the activity's popup window and then calls handleCommentResult with
 * false.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ResetViewClickListener implements View.OnClickListener {
    final DetailActivity activity;

    ResetViewClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.dismissPopupWindow();
        this.activity.handleCommentResult(false);
    }
}
