/*
 * UrlFilter that decides which navigations the embedding app handles itself. doCommonFilter tries
 * doEwall2Filter, which checks in order the optional listener, "pageinfo" hosts, the wake-up
 * policy and "open" hosts. If that does not consume the URL, it falls back to doFilter. "open"
 * URLs push either a common web page fragment or a goods detail fragment, carrying values copied
 * from the constructor Bundle. wakeUpPolicy needs a loaded wake-up configuration; without one it
 * broadcasts an update request and does not consume the URL.
 */
package com.taobao.munion.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.munion.common.fragment.FragmentPageManager;
import com.taobao.munion.ewall.ui.fragments.GoodsDetailFragment;
import com.taobao.munion.ewall2.Ewall2CommonWebViewFragment;
import com.taobao.munion.utils.LogUtil;
import com.taobao.munion.utils.StringUtil;
import com.taobao.munion.utils.UrlParams;
import com.taobao.munion.waketaobao.WakeManager;
import com.taobao.munion.waketaobao.WakeTaobaoHelper;
import com.umeng.newxp.controller.ExchangeDataService;

public class WakeUpUrlFilter extends UrlFilter {
    /**
     * The last consumed http(s) page URL, which is sent as goods_referer when a goods page is
     * opened.
     */
    public String lastUrl;

    Context context;
    OnFilterEventListener mOnFilterEventListener;

    WakeUpListener mWakeUpListener;
    /**
     * When true, the wake-up policy is skipped, so "open" URLs always reach the fragment branch.
     */
    private boolean doNotWakeUp;

    /**
     * Only set by the Bundle constructor, which leaves context null and doNotWakeUp false.
     */
    private Bundle bundle;

    public WakeUpUrlFilter(Context context) {
        this.context = context;
    }

    public WakeUpUrlFilter(Context context, boolean b) {
        this.context = context;
        doNotWakeUp = b;
    }

    public WakeUpUrlFilter(Bundle b) {
        bundle = b;
    }

    @Override
    public boolean doCommonFilter(String url, Context context) {
        if (doEwall2Filter(url, context)) { // 处理新接口
            // lastUrl is updated after the URL is handled, so a goods page opened by this URL gets
            // the previously consumed URL as its referer.
            if ((url.contains("http") || url.contains("https")) && !url.startsWith("http://mmuquery")
                    && !url.contains("http://open")) {
                lastUrl = url;
            }
            return true;
        }
        // Always false here; subclasses can override doFilter to add more consumed URLs.
        if (doFilter(url))
            return true;
        return false;
    }

    @SuppressWarnings("unused")
    public boolean doEwall2Filter(String url, Context context) {
        if (mOnFilterEventListener != null) {
            if (mOnFilterEventListener.onFilter(url)) {
                return true;
            }
        }

        Uri urlObj = Uri.parse(url);
        // "pageinfo" URLs are consumed after passing their pageid on.
        if ("pageinfo".equalsIgnoreCase(urlObj.getHost())) {
            UrlParams pl = new UrlParams(url);
            String pageid = pl.getParam("pageid");
            ExchangeDataService.getVerInfo().c(pageid);
            return true;

        } else if (!doNotWakeUp && wakeUpPolicy(url, context)) {
            return true;
        } else if ("open".equalsIgnoreCase(urlObj.getHost())) {
            UrlParams pl = new UrlParams(url);
            String openUrl = pl.getParam("url");
            String id = pl.getParam("id");
            Bundle b_ = new Bundle();
            // Only like, history and jifenbao_status are copied from the constructor Bundle, and
            // only when present.
            if (bundle != null && bundle.containsKey("like")) {
                b_.putString("like", bundle.getString("like"));
            }
            if (bundle != null && bundle.containsKey("history")) {
                b_.putString("history", bundle.getString("history"));
            }

            if (bundle != null && bundle.containsKey("jifenbao_status")) {
                b_.putInt("jifenbao_status", bundle.getInt("jifenbao_status"));
            }

            // Without an id the URL opens as a common web page; with one it opens as a goods
            // detail page.
            if (TextUtils.isEmpty(id)) { // common
                b_.putString("url", openUrl);
                FragmentPageManager.getInstance().pushPage(Ewall2CommonWebViewFragment.class.getName(), b_);
            } else {
                b_.putString("goods_url", openUrl);
                b_.putString("goods_id", id);
                LogUtil.logDebug("last url = " + lastUrl);
                b_.putString("goods_referer", lastUrl);
                FragmentPageManager.getInstance().pushPage(GoodsDetailFragment.class.getName(), b_);
            }
            return true;
        }

        return false;
    }

    public boolean doFilter(String url) {
        return false;
    }

    public void setOnFilterEventListener(OnFilterEventListener l) {
        mOnFilterEventListener = l;
    }

    public void setWakeUpListener(WakeUpListener l) {
        mWakeUpListener = l;
    }

    public boolean wakeUpPolicy(String url, Context context) {
        // A null or empty URL is never consumed.
        if (!StringUtil.isEmpty(url)) {
            // 唤醒配置未就绪时请求更新配置,本次不唤醒
            if (!(WakeManager.getInstance().hasWakeUpConfig()))
                context.sendBroadcast(new Intent("com.taobao.munion.update_wakeup_conf"));
            else {
                Uri urlObj = Uri.parse(url);
                // "open" hosts and simba click URLs are always consumed once the configuration is
                // ready, even when no listener is set. The listener gets the "url" parameter when
                // it is non-empty, otherwise the whole URL.
                if ("open".equalsIgnoreCase(urlObj.getHost()) || url.contains("mclick.simba.taobao.com")) {
                    UrlParams pl = new UrlParams(url);
                    if (!TextUtils.isEmpty(pl.getParam("url"))) {
                        url = pl.getParam("url");
                    }
                    LogUtil.logDebug("wake receive url = " + url);
                    String id = pl.getParam("id");
                    if (mWakeUpListener != null)
                        mWakeUpListener.onWakeUp(url, id);
                    return true;
                } else {
                    // URLs the helper cannot handle are left for the "open" check in
                    // doEwall2Filter.
                    if (!WakeTaobaoHelper.canHandle(url, context))
                        return false;
                    if (WakeTaobaoHelper.wakeUp(url, context, new Object[0]))
                        return true;
                }

                // A handled URL counts as consumed whether or not the wake-up call succeeded.
                return true;
            }
        }
        return false;
    }
}
