package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.ProfileCallback;

/**
 * Refreshes the right count while the view is valid.
 */
class ScrollStateListenerY implements ProfileCallback {
    final ArticleMainActivityBase activity;

    ScrollStateListenerY(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    public void onStateChanged(int type) {
        this.activity.updateRightCount();
    }

    public boolean isEnabled() {
        return this.activity.J();
    }
}
