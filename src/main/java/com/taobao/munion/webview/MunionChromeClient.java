/*
 * Chrome client that turns JavaScript prompt() calls into messages for the web view's
 * WakeTaobaoBridge.
 */
package com.taobao.munion.webview;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.taobao.munion.waketaobao.WakeTaobaoBridge;

/**
 * 联盟的webchromeclient
 */
public class MunionChromeClient extends WebChromeClient {
    MunionWebview wb;

    public MunionChromeClient(MunionWebview mWebview) {
        wb = mWebview;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean handled = false;
        // Only prompts whose default value is exactly "wv_hybrid:" count as bridge messages; any
        // other prompt returns false, so the platform shows its normal dialog.
        if (defaultValue != null && defaultValue.equals("wv_hybrid:")) {
            WakeTaobaoBridge bridge = wb.getJsBridge();
            if (bridge != null) {
                bridge.handleMessage(message);
            }
            // The prompt is confirmed with an empty string even when there is no bridge, so the
            // page's prompt() call returns without showing a dialog.
            result.confirm("");
            handled = true;
        }
        return handled;
    }

}
