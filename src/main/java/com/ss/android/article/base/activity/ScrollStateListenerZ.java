package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.UpdateCallback;

/**
 * Refreshes the left count while the view is valid.
 */
class ScrollStateListenerZ implements UpdateCallback {
    final ArticleMainActivityBase activity;

    ScrollStateListenerZ(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    public void onUpdate(int type) {
        this.activity.updateLeftCount();
    }

    public boolean isActive() {
        return this.activity.isViewValid();
    }
}
