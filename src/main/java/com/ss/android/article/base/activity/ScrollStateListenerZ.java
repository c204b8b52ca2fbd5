package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.ProfileCallback;

/**
 * Refreshes the left count while the view is valid.
 */
class ScrollStateListenerZ implements ProfileCallback {
    final ArticleMainActivityBase activity;

    ScrollStateListenerZ(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    public void onStateChanged(int type) {
        this.activity.updateLeftCount();
    }

    public boolean isEnabled() {
        return this.activity.J();
    }
}
