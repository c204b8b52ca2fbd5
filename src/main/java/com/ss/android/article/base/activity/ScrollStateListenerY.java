package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.UpdateCallback;

/**
 * Refreshes the right count while the view is valid.
 */
class ScrollStateListenerY implements UpdateCallback {
    final ArticleMainActivityBase activity;

    ScrollStateListenerY(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    public void onUpdate(int type) {
        this.activity.updateRightCount();
    }

    public boolean isActive() {
        return this.activity.isViewValid();
    }
}
