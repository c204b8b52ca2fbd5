package com.ss.android.newmedia.web.settings;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ss.android.newmedia.app.WebViewTweaks;

/**
 * Sets up a WebView the way the app's pages need it: JavaScript and DOM storage on, the page's
 * own cache, no zoom buttons, plain hardware or software drawing, and the server's WebView
 * workarounds.
 */
public class WebSettingsBuilder {
    private final Context context;
    private boolean hardwareAcceleration = true;

    private WebSettingsBuilder(Context context) {
        this.context = context;
    }

    public static WebSettingsBuilder from(Context context) {
        return new WebSettingsBuilder(context);
    }

    public WebSettingsBuilder setHardwareAccelerationEnabled(boolean enabled) {
        this.hardwareAcceleration = enabled;
        return this;
    }

    public void apply(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        if (context != null) {
            settings.setDatabaseEnabled(true);
            settings.setDatabasePath(context.getDir("webview_db", Context.MODE_PRIVATE).getPath());
        }
        webView.setLayerType(hardwareAcceleration ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
        WebViewTweaks.apply(webView);
    }
}
