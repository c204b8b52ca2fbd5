/*
 * Turns a right swipe on the detail screen into closing it, unless the activity is still loading;
 * left swipes are never handled.
 */
package com.ss.android.article.base.activity;

import com.ss.android.common.ui.view.OnSwipeListener;

class BackPressInterceptor implements OnSwipeListener {
    final DetailActivity activity;

    BackPressInterceptor(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public boolean onSwipeRight() {
        // Returning false while loading leaves the swipe unconsumed, so the detail stays open.
        if (this.activity.isLoading) {
            return false;
        }
        this.activity.closeDetail();
        return true;
    }

    @Override
    public boolean onSwipeLeft() {
        return false;
    }
}
