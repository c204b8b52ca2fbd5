/*
 * Web view that wires together the custom client, chrome client, JavaScript bridge, touch
 * statistics and APK downloads. Every constructor stores the context and then calls init. init
 * attaches a WakeTaobaoBridge, a MunionWebViewClient and a MunionChromeClient, sets the web
 * settings including a changed user agent, and registers ApkDownloadListener, which routes
 * downloads back to downloadAliApk. The first-load URL is kept both here and on the current
 * client, so a client installed later through setWebViewClient also receives it.
 */
package com.taobao.munion.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taobao.munion.p4p.statistics.StatisticsManager;
import com.taobao.munion.utils.StringUtil;
import com.taobao.munion.waketaobao.WakeTaobaoBridge;

/**
 * 联盟webview
 */
public class MunionWebview extends WebView implements View.OnTouchListener{
    private String firstLoadUrl;
    protected Context mContext;
    protected MunionChromeClient mWebChromeClient;
    protected MunionWebViewClient webViewClient;
    /**
     * Handed out to MunionChromeClient, which forwards "wv_hybrid:" prompt messages to it.
     */
    private WakeTaobaoBridge jsBridge;

    public MunionWebview(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MunionWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MunionWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    // 下载webview中触发的apk
    final void downloadAliApk(String url) {
        ApkRequestListener l = new ApkRequestListener(this, url);
        // Builds the request with the context, the fixed strings "xp" and "淘宝", the URL and a
        // listener that reports statistics.
        com.umeng.common.ufp.net.a r = new com.umeng.common.ufp.net.a(mContext, "xp", "淘宝", url, l);
        r.a();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        // Every touch passes through onTouch for statistics recording.
        setOnTouchListener(this);
        jsBridge = new WakeTaobaoBridge(mContext);
        jsBridge.setWebView(this);
        if (webViewClient==null){
            webViewClient = new MunionWebViewClient(mContext);
            if (!StringUtil.isEmpty(firstLoadUrl)){
                webViewClient.setFirstLoadUrl(firstLoadUrl);
            }
            // The static type is MunionWebViewClient, so this calls the overload below, which
            // updates the field and then calls the platform setter.
            this.setWebViewClient(this.webViewClient);
        }
        if (mWebChromeClient==null){
            mWebChromeClient = new MunionChromeClient(this);
            this.setWebChromeClient(mWebChromeClient);
        }
        setVerticalScrollBarEnabled(false);
        requestFocus();

        WebSettings settings = getSettings();
        settings.setAllowFileAccess(true); // 设置webview可访问文件系统
        settings.setJavaScriptEnabled(true);

        /**
         * 设置是否开启缓存机制
         */
        settings.setAppCacheEnabled(true);
        /**
         * 设置缓存大小
         */
        settings.setAppCacheMaxSize(5 * 1024 * 1024);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        String userAgent = settings.getUserAgentString();
        userAgent = userAgent.replace("Android 4", "Android 3.0");
        userAgent += " WindVane/3.0.0";
        settings.setUserAgentString(userAgent);
        settings.setSavePassword(false);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= 5) {
            settings.setDatabaseEnabled(true);
            // Database and geolocation storage share the app-private "database" directory returned
            // by Context.getDir.
            String dir = mContext.getDir("database", Context.MODE_PRIVATE).getPath();
            settings.setDatabasePath(dir);
            settings.setGeolocationEnabled(true);
            settings.setGeolocationDatabasePath(dir);
        }

        // Downloads go to downloadAliApk instead of the platform's default handling.
        setDownloadListener(new ApkDownloadListener(this));
    }


    public WakeTaobaoBridge getJsBridge() {
        return jsBridge;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Made public; MunionWebViewClient.onPageFinished calls it with equal old and new
        // positions.
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        StatisticsManager.getInstance().recordTouch(super.getContext(),event);
        // Returning false records the touch without consuming it, so scrolling and clicks still
        // reach the web view.
        return false;
    }

    /**
     * 设置客户端首次打开的url
     */
    public void setClientFirstLoadUrl(String url){
        // Stored so a client attached later gets it, and also pushed to the current client.
        this.firstLoadUrl = url;
        if (this.webViewClient!=null){
            webViewClient.setFirstLoadUrl(url);
        }
    }

    public void setJSInterface(Object connector, String tag) {
        // Exposes the given object to page JavaScript under the given name.
        this.addJavascriptInterface(connector, tag);
    }

    public void setUrlFilter(UrlFilter filter) {
        // Relies on init having created a client; the filter lives on the client, not on this
        // view.
        this.webViewClient.seUrlFilter(filter);
    }

    /**
     * Only this overload keeps the field and the first-load URL in sync. A call typed as the
     * platform's setWebViewClient(WebViewClient) bypasses it.
     */
    public void setWebViewClient(MunionWebViewClient wvc) {
        this.webViewClient = wvc;
        if (!StringUtil.isEmpty(this.firstLoadUrl))
            this.webViewClient.setFirstLoadUrl(this.firstLoadUrl);
        super.setWebViewClient(wvc);
    }
}
