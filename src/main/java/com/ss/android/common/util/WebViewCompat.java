package com.ss.android.common.util;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Static facade; the implementation is chosen once, when the class loads, by SDK level.
 */
public class WebViewCompat {
    
    static WebViewCompatBase impl;
    
    static {
        // API 17 and up gets the JellyBean variant, which can read the default user agent and set
        // the media gesture flag.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            impl = new WebViewCompatJellyBean();
        } else {
            impl = new WebViewCompatBase();
        }
    }
    
    public static long getLocationTime(Location l) {
        return impl.getLocationTime(l);
    }
    
    public static float getScale(WebView w) {
        return impl.getScale(w);
    }
    
    public static String getDefaultUserAgent(Context c) {
        return impl.getDefaultUserAgent(c);
    }
    
    public static void setMediaPlaybackGesture(WebSettings s, boolean gesture) {
        impl.setMediaPlaybackGesture(s, gesture);
    }

}
