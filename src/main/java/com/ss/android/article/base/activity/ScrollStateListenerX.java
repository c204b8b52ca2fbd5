package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.ProfileCallback;

/**
 * Gated by the primary update flag rather than by view validity.
 */
class ScrollStateListenerX implements ProfileCallback {
    final ArticleMainActivityBase activity;

    ScrollStateListenerX(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    public void onStateChanged(int type) {
        this.activity.updatePrimaryCount();
    }

    public boolean isEnabled() {
        return this.activity.J();
    }
}
