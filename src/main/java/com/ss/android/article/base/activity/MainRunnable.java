package com.ss.android.article.base.activity;

class MainRunnable implements Runnable {
    final ArticleMainActivityBase activity;

    MainRunnable(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Posted later so the notify dialog closes after a delay.
     */
    public void run() {
        this.activity.dismissNotifyDialog();
    }
}
