/*
 * Runnable that loads a stored JavaScript snippet into a stored web view. MunionWebViewClient
 * fills both through setJsCode and then posts this single instance with a delay.
 */
package com.taobao.munion.webview;

import android.text.TextUtils;
import android.webkit.WebView;

import com.umeng.common.ufp.Log;

class InjectJsTask implements Runnable {
    WebView webView;
    final MunionWebViewClient outerClient;
    String jsCode;
    InjectJsTask (MunionWebViewClient client){
        outerClient = client;
        jsCode = "";
    }
    public void setJsCode(WebView webView,String jsCode){
        this.jsCode = jsCode;
        this.webView = webView;
    }
    @Override
    public void run() {
        // Does nothing until setJsCode has been called, since the code starts empty and the view
        // starts null, and does nothing for an empty snippet.
        if (!TextUtils.isEmpty(jsCode)&&webView!=null){
            webView.loadUrl("javascript:"+jsCode);
            Log.a(outerClient.TAG, "webview load extra javascript:"+jsCode);
        }
    }
}
