package com.ss.android.common.imagezoom;

/**
 * Told by an {@link ImageViewTouch} that it was double-tapped (and zoomed in or out).
 */
public interface DoubleTapListener {
    void onDoubleTap();
}
