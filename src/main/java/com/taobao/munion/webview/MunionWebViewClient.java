/*
 * Web view client that rewrites navigations, injects a smart-banner script after pages finish, and
 * can serve CDN resources from a cache reached by reflection. shouldOverrideUrlLoading first lets
 * an optional UrlFilter consume the URL. It then adds the pagemode, mmusdk and mmusdkwakeup query
 * parameters through setEwall2Params or setEwall2ParamsOnlyPagemode, which call delDuplicateValue
 * so each key is left once, and loads the result itself. onPageFinished hands the banner script to
 * a per-client InjectJsTask posted on a Handler shared by all instances. shouldInterceptRequest
 * uses syncDownResponse only when certain classes are present and SPDY use is on.
 */
package com.taobao.munion.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.munion.common.MunionConstants;
import com.taobao.munion.utils.LogUtil;
import com.taobao.munion.utils.PageUrlUtils;
import com.taobao.munion.utils.ReflectUtils;
import com.taobao.munion.waketaobao.SmartBannerConfig;
import com.taobao.munion.waketaobao.WakeManager;
import com.taobao.munion.waketaobao.WakeTaobaoHelper;
import com.umeng.common.ufp.Log;
import com.umeng.newxp.controller.ExchangeDataService;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * 联盟的webviewclient, 可通过urlfilter过滤器过滤url
 */
public class MunionWebViewClient extends WebViewClient {
    /**
     * InjectJsTask also logs under this tag.
     */
    static final String TAG = MunionWebViewClient.class.getName();

    public MunionWebViewClient(Context context){
        this.mContext = context;
        // The Handler is static, so only the first client creates it, bound to the looper of the
        // thread that constructed it; later clients post to that same looper.
        if(mHandler == null){
            mHandler = new Handler();
        }
    }
    private Context mContext;
    private UrlFilter filter = null;
    /**
     * One task per client, so removing and reposting it in onPageFinished replaces that client's
     * pending injection without touching other clients' tasks.
     */
    private final InjectJsTask mInjectJsTask = new InjectJsTask(this);
    private static Handler mHandler ;

    /**
     * Compared by exact string equality against each finished page URL in onPageFinished.
     */
    private String firstLoadUrl;

    public void seUrlFilter(UrlFilter filter){
        this.filter = filter;
    }
    public void setFirstLoadUrl(String url){
        firstLoadUrl = url;
    }

    // 去掉query中重复的参数,保留最后一个并放到末尾
    private static String delDuplicateValue(String url, String keys){
        if (url!=null && url.contains(keys)){
            try {
                URL url_desc = new URL(url);
                String query = url_desc.getQuery();
                if (query != null && query.trim().length() > 0){
                    StringBuilder queryValue = new StringBuilder();
                    String[] querys = query.split("&");
                    // A query with a single parameter is returned untouched.
                    if (querys != null && querys.length > 1){
                        String keyValue = "";
                        for (String key_value : querys){
                            String key = key_value;
                            if (key_value.contains("=")){
                                key = key_value.substring(0, key_value.indexOf("="));
                            }
                            if (key_value == null || keys.equals(key)){
                                if (key_value != null){
                                keyValue = key_value.trim();
                                }
                            } else {
                                queryValue.append(key_value).append("&");
                            }
                        }
                        // The last matching key=value, already trimmed, is appended after all
                        // other parameters in their original order.
                        queryValue.append(keyValue);
                        url = url_desc.getProtocol() + "://" + url_desc.getAuthority()
                                + url_desc.getPath() + ("?" + queryValue.toString())
                                + (url_desc.getRef() != null ? "#" + url_desc.getRef() : "");
                    }
                }

            } catch (MalformedURLException e) {
            }
        }
        return url;
    }


    private String setEwall2Params(String url) {
        if (url.contains("pagemode=1&mmusdk=1&mmusdkwakeup=1")){
            // 已经带了pagemode=1&mmusdk=1
        }
        if (!url.contains("?")){
            url = url + "?pagemode=1&mmusdk=1&mmusdkwakeup=1";
        }
        else {
            StringBuffer sb = new StringBuffer(url);
            sb.insert(sb.indexOf("?") + 1, "pagemode=1&mmusdk=1&mmusdkwakeup=1&");
            url = sb.toString();

        }
        url = delDuplicateValue(url, "mmusdkwakeup");
        url = delDuplicateValue(url, "pagemode");
        url = delDuplicateValue(url, "mmusdk");
        return url;
    }

    /**
     * Same as setEwall2Params but never adds mmusdk; the mmusdk pass only reorders an mmusdk entry
     * that is already there.
     */
    private String setEwall2ParamsOnlyPagemode(String url) {
        if (url.contains("pagemode=1&mmusdkwakeup=1")){
            // 已经带了pagemode=1
        }
        if (!url.contains("?")){
            url = url + "?pagemode=1&mmusdkwakeup=1";
        }
        else {
            StringBuffer sb = new StringBuffer(url);
            sb.insert(sb.indexOf("?") + 1, "pagemode=1&mmusdkwakeup=1&");
            url = sb.toString();
        }
        url = delDuplicateValue(url, "mmusdkwakeup");
        url = delDuplicateValue(url, "pagemode");
        url = delDuplicateValue(url, "mmusdk");
        return url;
    }

    /**
     * Gets the response object through the CacheManager singleton by reflection, trying
     * getFromCache first and then syncGetFromCache with an empty second argument. It returns null
     * when both miss. When webp is enabled, the "_.webp" suffix is added to the URL before the
     * lookup.
     */
    private Object syncDownResponse(String url){
        if (MunionConstants.useWebp&&!url.contains("_.webp")){
            LogUtil.logDebug("change webp");
            url = url + "_.webp";
        }
        Class clasz = ReflectUtils.forName("com.taobao.munion.cache.CacheManager");
        Object objM = ReflectUtils.invokeStatic(clasz,"getInstance");
        ReflectUtils cache = new ReflectUtils(objM);
        Object ret = cache.invoke("getFromCache", new Object[]{url});
        if (ret == null) {
            ret = cache.invoke("syncGetFromCache", url, "");
        }
        return ret;
    }

    @SuppressLint("NewApi")
    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs only when the finished URL equals the stored first-load URL exactly; a redirect to
        // a different URL skips it.
        if (firstLoadUrl != null && firstLoadUrl.equals(url)) {
            ExchangeDataService.getVerInfo().d();
        }
        PageUrlUtils.cacheLoginCookie(url);
        super.onPageFinished(view, url);

        try {
            SmartBannerConfig config = WakeManager.getInstance().getSmartBannerConfig();
            if (config != null){
                // 已安装淘宝 或 url匹配正则 或 未配置js 时，则不注入js
                boolean contains = false;
                // The banner is skipped when Taobao is installed, when any configured pattern is
                // found anywhere in the URL, or when no banner script is configured.
                boolean tbInstalled = WakeTaobaoHelper.isTaobaoInstalled(this.mContext);
                boolean noBannerJs = TextUtils.isEmpty(config.getBannerJs());
                String[] urls = config.getUrlPatterns();
                if (urls != null && urls.length > 0){
                    for (String matchUrl : urls){
                        // Each pattern is compiled for every finished page. An invalid pattern
                        // throws, and the outer catch then abandons the banner for this page.
                        if (Pattern.compile(matchUrl).matcher(url).find()){
                            contains = true;
                            break;
                        }
                    }
                }

                if (tbInstalled || contains || noBannerJs){
                    Log.a(TAG, "The smartbanner is no injection [isLoaded=NOSUPPORT,TBinstalled=" + tbInstalled +
                            ",urlMatch=" + contains + ",noBannerJs=" + noBannerJs + "]");
                } else {
                    String jsCode = config.getBannerJs();
                       mInjectJsTask.setJsCode(view, jsCode);
                        // Removing the pending task first means a quick series of finished pages
                        // leaves one injection, using the last view and script, 800 ms after the
                        // last finish.
                        mHandler.removeCallbacks(mInjectJsTask);
                        mHandler.postDelayed(mInjectJsTask, 800);
                }
            }
        } catch (Exception e) {
            android.util.Log.w(TAG, "load smartbanner failed.", e);
        }


        try {
            // The cast throws when this client is attached to a plain WebView; the catch keeps
            // that from breaking page loading. The call passes equal old and new scroll positions.
            MunionWebview tBWebview = (MunionWebview)view;
            tBWebview.onScrollChanged(view.getScrollX(), view.getScrollY(), view.getScrollX(), view.getScrollY());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书错误时不继续加载
        if (handler != null){
            // Cancelling means a page with a certificate error never loads; there is no proceed
            // path.
            handler.cancel();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Only on API 12 and up, and only when all three classes can be loaded, SPDY is on and
        // WVUrlUtil reports the URL as CDN. Any exception, including a null from isCdn when it is
        // unboxed, falls back to the default load.
        if (Build.VERSION.SDK_INT > 11) {
            try {
                if (ReflectUtils.forName("com.example.okhttptest.MainActivity") != null
                        && ReflectUtils.forName("com.spdu.httpdns.DnsEvent") != null
                        && ReflectUtils.forName("com.taobao.munion.cache.CacheManager") != null) {
                    Class wvUrlUtil = ReflectUtils.forName("com.taobao.munion.cache.WVUrlUtil");
                    if (MunionConstants.useSpdy) {
                        if ((Boolean) ReflectUtils.invokeStatic(wvUrlUtil, "isCdn", url)) {
                            Object responseObj = syncDownResponse(url);
                            if (responseObj != null) {
                                ReflectUtils cons = new ReflectUtils(responseObj);
                                String mime = (String) cons.invoke("getMimeType");
                                String encodng = (String) cons.invoke("getEncoding");
                                // The stream is read from the cached object's inputStream field,
                                // not through a method.
                                InputStream stream = (InputStream) cons.getField("inputStream");
                                return new WebResourceResponse(mime, encodng, stream);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.logDebug("shouldInterceptRequest error");
                e.printStackTrace();
            }
        }

        return super.shouldInterceptRequest(view, url);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            LogUtil.logDebug("shouldOverrideUrlLoading " + url);
            // A filter that returns true consumes the URL, so the web view neither loads nor
            // rewrites it.
            if (filter != null && filter.doCommonFilter(url, mContext)) {
                return true;
            }else{
                //按sdk版本分别处理
                if (Build.VERSION.SDK_INT >= 11) {
                    // Returning false lets the web view load these click URLs itself, with no
                    // added parameters.
                    if(url.contains("mclick.simba.taobao.com")){
                        return false;//如果是mclick.simba.taobao.com，则不做处理
                    }
                    url = setEwall2Params(url);
                } else {
                    if(url.contains("mclick.simba.taobao.com")){
                        return false;//如果是mclick.simba.taobao.com，则不做处理
                    }
                    url = setEwall2ParamsOnlyPagemode(url);
                }
            }
            // The rewritten URL is loaded here, and true is returned so the web view does not also
            // load the original.
            view.loadUrl(url);
        } catch (Exception e) {
            // An exception still reaches the return of true, so that navigation is dropped.
            android.util.Log.e(TAG, "",e);
        }
        return true;
    }
}
