package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.AccountListener;

/**
 * Hears the outcome of a sign-in or bind started from the detail page; a successful one brings
 * the favourite and comment controls up to date.
 */
class DetailAccountListener implements AccountListener {
    final DetailActivity activity;

    DetailAccountListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListChanged(boolean loading, boolean success, int errCode) {
        if (!loading && success && this.activity.isViewValid()) {
            this.activity.refreshToolbarState();
        }
    }
}
