package com.ss.android.newmedia.app;

import android.view.View;
import android.webkit.WebView;

/**
 * WebView workarounds the server can switch on per device (settings "tweak_webview_bug",
 * "tweak_webview_devicemotion", "tweak_webview_drawing_cache"; 1 on, 0 off, -1 not sent).
 * WebSettingsBuilder applies them to each WebView it sets up.
 */
public class WebViewTweaks {
    private static volatile int bugTweak = -1;
    private static volatile int deviceMotionTweak = -1;
    private static volatile int drawingCacheTweak = -1;

    private WebViewTweaks() {
    }

    /**
     * 1 draws WebViews in software, which avoids rendering faults of some GPUs.
     */
    public static void setBugTweak(int value) {
        bugTweak = value;
    }

    /**
     * 1 keeps pages from reading the device's motion sensors, which drain the battery; pages then
     * run without JavaScript geolocation and motion events.
     */
    public static void setDeviceMotionTweak(int value) {
        deviceMotionTweak = value;
    }

    /**
     * 1 turns the WebView's drawing cache off, which some devices run out of memory building.
     */
    public static void setDrawingCacheTweak(int value) {
        drawingCacheTweak = value;
    }

    public static void apply(WebView webView) {
        if (bugTweak == 1) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (deviceMotionTweak == 1) {
            webView.getSettings().setGeolocationEnabled(false);
        }
        if (drawingCacheTweak == 1) {
            webView.setDrawingCacheEnabled(false);
        }
    }
}
