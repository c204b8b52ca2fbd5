package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.ProfileCallback;

class ScrollStateListenerU implements ProfileCallback {
    final ArticleMainActivityBase activity;

    ScrollStateListenerU(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Refreshes the top count while the view is valid.
     */
    public void onStateChanged(int type) {
        this.activity.updateTopCount();
    }

    public boolean isEnabled() {
        return this.activity.J();
    }
}
