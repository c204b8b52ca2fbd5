package com.ss.android.article.base.activity;

/**
 * Detaches the comment loader in slot 0.
 */
class ClearPendingTaskRunnable implements Runnable {
    final DetailActivity activity;

    ClearPendingTaskRunnable(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void run() {
        CommentLoader commentLoader = this.activity.webHolderSlots[0];
        if (commentLoader != null) {
            // The slot is cleared before the callback is removed so no later run sees the old
            // loader.
            this.activity.webHolderSlots[0] = null;
            commentLoader.setCallback(null);
        }
    }
}
