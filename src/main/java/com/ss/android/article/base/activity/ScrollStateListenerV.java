package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.ProfileCallback;

/**
 * Refreshes the secondary count only while the activity view is still valid.
 */
class ScrollStateListenerV implements ProfileCallback {
    final ArticleMainActivityBase activity;

    ScrollStateListenerV(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    public void onStateChanged(int type) {
        this.activity.updateSecondaryCount();
    }

    public boolean isEnabled() {
        return this.activity.J();
    }
}
