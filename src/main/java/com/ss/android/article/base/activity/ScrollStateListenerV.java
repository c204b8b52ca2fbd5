package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.UpdateCallback;

/**
 * Refreshes the secondary count only while the activity view is still valid.
 */
class ScrollStateListenerV implements UpdateCallback {
    final ArticleMainActivityBase activity;

    ScrollStateListenerV(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    public void onUpdate(int type) {
        this.activity.updateSecondaryCount();
    }

    public boolean isActive() {
        return this.activity.isViewValid();
    }
}
