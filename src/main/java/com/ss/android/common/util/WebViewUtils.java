package com.ss.android.common.util;

import android.os.Build;
import android.view.Window;
import android.webkit.WebView;

/**
 * WebView helpers: text size by step index, pause/resume and the current scale; and the window's
 * ui options (API 14 and up).
 */
public class WebViewUtils {

    static final WebViewDisplayCompat impl;

    static {
        if (Build.VERSION.SDK_INT >= 14) {
            impl = new WebViewDisplayCompatIcs();
        } else {
            impl = new WebViewDisplayCompat();
        }
    }

    /**
     * index 1 to 4: smaller, normal, larger, largest.
     */
    public static void setTextSize(WebView webView, int index) {
        if (webView != null) {
            impl.setTextSize2(webView, index);
        }
    }

    public static void pause(WebView webView) {
        if (webView != null) {
            webView.onPause();
        }
    }

    public static void resume(WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }

    public static float getScale(WebView webView) {
        return WebViewCompat.getScale(webView);
    }

    /**
     * Sets the window's ui options (such as 1, split action bar when narrow) where the platform
     * has them.
     */
    public static void setUiOptions(Window window, int options, int mask) {
        if (window != null) {
            impl.setUiOptions(window, options, mask);
        }
    }
}
