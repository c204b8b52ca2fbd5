package com.ss.android.common.util;

import android.os.Build;
import android.webkit.WebView;

/**
 * WebView helpers: text size by step index, pause/resume and the current scale.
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
}
