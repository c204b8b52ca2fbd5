package com.ss.android.newmedia.app;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

/**
 * What a screen with a WebView does as it goes to the background: the page's cookies (its login
 * session) are written to disk, so they survive if the process is stopped.
 */
public class WebViewStateHelper {

    private WebViewStateHelper() {
    }

    public static void onPause(Context context, WebView webView) {
        if (context == null || webView == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager.createInstance(context.getApplicationContext()).sync();
            }
        } catch (Exception e) {
        }
    }
}
