package com.ss.android.common.ui.view;

/**
 * Told by a {@link FullscreenVideoFrame} that Back was pressed while it showed full-screen video.
 */
public interface FullscreenVideoListener {
    void onBackPressed();
}
