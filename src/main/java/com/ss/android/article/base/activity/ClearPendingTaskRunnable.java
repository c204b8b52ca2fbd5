package com.ss.android.article.base.activity;

/**
 * Timeout of a page content request: the loader in slot 0 is taken and gets a null result.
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
            // The slot is cleared before the callback runs so a late page answer finds no loader.
            this.activity.webHolderSlots[0] = null;
            commentLoader.onResult(null);
        }
    }
}
