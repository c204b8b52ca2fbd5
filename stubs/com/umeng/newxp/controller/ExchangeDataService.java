/* Stand-in for the ad SDK's ExchangeDataService: an ad slot's request settings; a request completes with no ads through the same callback. */
package com.umeng.newxp.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.taobao.munion.common.MunionConfigManager;
import com.taobao.munion.ewall2.Ewall2Data;
import com.umeng.newxp.Promoter;
import com.umeng.newxp.ResourceType;
import com.umeng.newxp.TemplateType;
import com.umeng.newxp.net.ReportRequest;
import com.umeng.newxp.net.XpReportClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One ad slot: which slot or app key it asks for, how its items are laid out and which session
 * it is in. requestDataAsyn answers on the main thread through the listener; no ad service is
 * behind the stand-in, so the answer is always an empty list. Clicks and impressions go to
 * XpReportClient, which sends nothing.
 */
public class ExchangeDataService {
    /** Status passed to the request listener: the request finished and no ads were served. */
    public static final int STATUS_NO_ADS = 0;

    private static final VerInfo VER_INFO = new VerInfo();

    public String appkey;
    public String slot_id;
    public String psid;
    public String sessionId = "";
    public String slot_act_params;
    public String urlParams;
    public int layoutType;
    public ResourceType resType;
    public TemplateType template;
    public Ewall2Data ewall2Data;

    private int landingType;
    private String creditUID;
    private String keywords;
    private PreloadData preloadData;
    private Map<String, String> templateAttrs;
    private long timeConsuming;
    private Context context;

    public ExchangeDataService() {
    }

    public ExchangeDataService(String slotId) {
        this.slot_id = slotId;
    }

    /**
     * Runs at the start of every request, before anything is sent; subclasses fill in late
     * settings here.
     */
    protected void preparedAsync() {
    }

    /**
     * Requests the slot's promoters. refresh starts a new page of results. The listener is called
     * once on the main thread with STATUS_NO_ADS and an empty list.
     */
    public void requestDataAsyn(Context context, final XpListenersCenter.ExchangeDataRequestListener listener,
            boolean refresh) {
        remember(context);
        preparedAsync();
        final long start = SystemClock.elapsedRealtime();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                timeConsuming = SystemClock.elapsedRealtime() - start;
                if (listener != null) {
                    listener.dataReceived(STATUS_NO_ADS, new ArrayList());
                }
            }
        });
    }

    /**
     * Reports the click and, when the tap was on the item's click area, opens its landing page:
     * a dialer for a tel: URL, otherwise a viewer for the URL.
     */
    public void clickOnPromoter(Context context, Promoter promoter, boolean isClickArea) {
        remember(context);
        if (promoter == null) {
            return;
        }
        report(2, promoter);
        if (!isClickArea || TextUtils.isEmpty(promoter.url) || context == null) {
            return;
        }
        Uri uri = Uri.parse(promoter.url);
        String action = Promoter.Scheme.TEL.toString().equalsIgnoreCase(uri.getScheme())
                ? Intent.ACTION_DIAL : Intent.ACTION_VIEW;
        Intent intent = new Intent(action, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("ExchangeDataService", "nothing opens " + promoter.url);
        }
    }

    /** Reports that the promoter was shown. */
    public void reportImpression(Promoter promoter) {
        if (promoter != null) {
            report(0, promoter);
        }
    }

    private void report(int action, Promoter promoter) {
        if (context == null) {
            return;
        }
        ReportRequest request = new ReportRequest.Builder(context).setAction(action).setLayoutType(layoutType)
                .setPromoters(new Promoter[] {promoter}).setTimeConsuming(timeConsuming)
                .setSlotId(slot_id).setSession(sessionId, psid).build();
        new XpReportClient(context).sendAsync(request, null);
    }

    private void remember(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            MunionConfigManager.getInstance().setContext(context);
        }
    }

    /** Milliseconds the last request took. */
    public long getTimeConsuming() {
        return timeConsuming;
    }

    public void setLandingType(int landingType) {
        this.landingType = landingType;
    }

    public int getLandingType() {
        return landingType;
    }

    public void setCreditUID(String creditUID) {
        this.creditUID = creditUID;
    }

    public String getKeywords() {
        return keywords;
    }

    /** Search words sent with the next request. */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPreloadData(PreloadData preloadData) {
        this.preloadData = preloadData;
    }

    public PreloadData getPreloadData() {
        return preloadData;
    }

    public void setTemplateAttrs(Map<String, String> templateAttrs) {
        this.templateAttrs = templateAttrs;
    }

    /** Version and page facts shared by all slots. */
    public static VerInfo getVerInfo() {
        return VER_INFO;
    }

    /**
     * Facts the wall pages hand back to the SDK: the "e" parameter and referrer pid of the wall,
     * the id of the page being shown, and whether the first page has finished loading.
     * c() gives the referrer pid, c(pageId) keeps the page id, d() marks the first page loaded.
     */
    public static class VerInfo {
        private String eParam;
        private String refPid;
        private String pageId;
        private boolean firstPageLoaded;

        public synchronized void setEParam(String eParam) {
            this.eParam = eParam;
        }

        public synchronized void setRefPid(String refPid) {
            this.refPid = refPid;
        }

        public synchronized String c() {
            return refPid;
        }

        public synchronized void c(String pageId) {
            this.pageId = pageId;
        }

        public synchronized void d() {
            firstPageLoaded = true;
        }
    }
}
