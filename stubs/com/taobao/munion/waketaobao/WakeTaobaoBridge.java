/* Stand-in for the ad SDK's page-to-app bridge: a page's "wv_hybrid:" prompt naming a link, opened in an app when one takes it. */
package com.taobao.munion.waketaobao;

import android.content.Context;
import android.webkit.WebView;

/**
 * Receives the messages a wall page sends through its JavaScript prompt. A message is a link;
 * if an installed app takes it, it is opened there, otherwise the web view loads it.
 */
public class WakeTaobaoBridge {
    private final Context context;
    private WebView webView;

    public WakeTaobaoBridge(Context context) {
        this.context = context;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void handleMessage(String message) {
        if (message == null || message.length() == 0) {
            return;
        }
        if (!WakeTaobaoHelper.wakeUp(message, context, new Object[0]) && webView != null
                && (message.startsWith("http://") || message.startsWith("https://"))) {
            webView.loadUrl(message);
        }
    }
}
