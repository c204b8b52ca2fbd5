/*
 * On a double tap on a page's image, logs a zoom_in event through the dialog's trackEvent.
 */
package com.ss.android.newmedia.app;

import com.ss.android.common.imagezoom.DoubleTapListener;

class ZoomInListener implements DoubleTapListener {
    final PageViewHolder holder;

    ZoomInListener(PageViewHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void onDoubleTap() {
        holder.dialog.trackEvent("zoom_in");
    }
}
