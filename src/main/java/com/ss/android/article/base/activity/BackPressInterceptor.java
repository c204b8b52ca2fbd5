package com.ss.android.article.base.activity;

import com.ss.android.common.ui.view.GestureCallback;

class BackPressInterceptor implements GestureCallback {
    final DetailActivity activity;

    BackPressInterceptor(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    /**
     * Swipe back is refused while loading; otherwise the detail closes and the gesture is
     * consumed.
     */
    @Override
    public boolean onBackGesture() {
        if (this.activity.isLoading) {
            return false;
        }
        this.activity.closeDetail();
        return true;
    }

    @Override
    public boolean onForwardGesture() {
        return false;
    }
}
