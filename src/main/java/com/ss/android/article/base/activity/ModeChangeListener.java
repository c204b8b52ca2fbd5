/*
 * Routes an action dialog choice to the detail activity: actions 1 and 2 call handleCommentResult
 * with true and false, action 3 restores the cached article, and any other action is ignored, as
 * is the position.
 */
package com.ss.android.article.base.activity;

import com.ss.android.common.dialog.ActionDialog;
import com.ss.android.common.dialog.ActionDialogListener;

class ModeChangeListener implements ActionDialogListener {
    final DetailActivity activity;

    ModeChangeListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onAction(ActionDialog dialog, int position, int action) {
        if (action == 1) {
            this.activity.handleCommentResult(true);
        } else if (action == 2) {
            this.activity.handleCommentResult(false);
        } else if (action == 3) {
            this.activity.restoreCachedArticle();
        }
    }
}
