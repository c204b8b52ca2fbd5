package com.ss.android.common.util;

import android.content.Context;
import android.location.Location;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Behaviour for older SDK levels.
 */
class WebViewCompatBase {
    public float getScale(WebView w) {
        // A null WebView reports scale 1.
        return w==null?1:w.getScale();
    }
    
    public long getLocationTime(Location l) {
        // l must not be null.
        return l.getTime();
    }
    
    /**
     * No default user agent on this level; callers must handle null.
     */
    public String getDefaultUserAgent(Context c) {
        return null;
    }

    /**
     * Does nothing on this level.
     */
    public void setMediaPlaybackGesture(WebSettings s, boolean gesture) {
    }
}
