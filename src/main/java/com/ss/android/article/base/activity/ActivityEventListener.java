package com.ss.android.article.base.activity;

import com.ss.android.common.ui.view.ViewEventListener;

/**
 * View event handler that leaves full-screen video.
 */
class ActivityEventListener implements ViewEventListener {
    final DetailActivity activity;

    ActivityEventListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onEvent() {
        this.activity.exitFullscreenVideo();
    }
}
