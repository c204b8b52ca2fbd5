package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.UpdateCallback;

class ScrollStateListenerU implements UpdateCallback {
    final ArticleMainActivityBase activity;

    ScrollStateListenerU(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Refreshes the top count while the view is valid.
     */
    public void onUpdate(int type) {
        this.activity.updateTopCount();
    }

    public boolean isActive() {
        return this.activity.isViewValid();
    }
}
