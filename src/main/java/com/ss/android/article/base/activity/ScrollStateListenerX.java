package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.UpdateCallback;

/**
 * Gated by the primary update flag rather than by view validity.
 */
class ScrollStateListenerX implements UpdateCallback {
    final ArticleMainActivityBase activity;

    ScrollStateListenerX(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    public void onUpdate(int type) {
        this.activity.updatePrimaryCount();
    }

    public boolean isActive() {
        return this.activity.primaryUpdateEnabled;
    }
}
