/*
 * Passes a back press from the fullscreen video view to the detail activity, which then leaves
 * fullscreen video through exitFullscreenVideo.
 */
package com.ss.android.article.base.activity;

import com.ss.android.common.ui.view.FullscreenVideoListener;

class ActivityEventListener implements FullscreenVideoListener {
    final DetailActivity activity;

    ActivityEventListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onBackPressed() {
        this.activity.exitFullscreenVideo();
    }
}
