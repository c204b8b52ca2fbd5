/*
 * Adapts the feed SDK's FeedsManager, Feed and Promoter types to AdAdapter, keeping one
 * FeedsManager per slot id. sendAdData asks a slot's manager to prepare material and registers a
 * listener that records timing. getAdData later takes the slot's prepared Feed, picks one promoter
 * at random and passes its JSON to the callback. That Feed and the chosen promoterIndex are shared
 * state: getAdType, onAdClick and onAdShow all act on whatever the latest getAdData call stored.
 * Click and impression reports go out only when the caller's payload matches that promoter's JSON
 * or is null.
 */
package com.ss.android.newmedia.ad;

import android.app.Activity;
import android.content.Context;

import com.ss.android.common.util.Logger;
import com.ss.android.newmedia.BaseAppData;
import com.umeng.newxp.Promoter;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.feed.Feed;
import com.umeng.newxp.view.feed.FeedsManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaoBaoAdAdapter implements AdAdapter {
    /**
     * Raw map from slot id to FeedsManager, filled lazily by getFeedsManager.
     */
    Map feedsManagers = new HashMap();
    Context context;

    long lastSendTime;
    long lastReceiveTime;
    Feed feed;
    /**
     * Index into the current feed's promoter list, chosen by getAdData; it is set to -1 when that
     * call finds no feed or has no callback.
     */
    int promoterIndex = 0;


    /**
     * The context matters only on first use for a slot; later calls return the cached manager
     * whatever context they pass.
     */
    private FeedsManager getFeedsManager(Context context, String slotId) {
        FeedsManager instance;
        if (!feedsManagers.containsKey(slotId)) {
            instance = new FeedsManager(context);
            feedsManagers.put(slotId, instance);
        } else {
            instance = (FeedsManager) feedsManagers.get(slotId);
        }

        return instance;
    }

    @Override
    public int getAdType(String adPayLoad, String slotId) {
        // Stays -1 when no feed has been fetched or its style is none of the four mapped; for
        // example, a CUSTOM_STYLE_APP feed gives 3.
        int type = -1;
        if (Logger.debug()) {
            Logger.d("TaoBaoAdAdapter", "getTaoBaoAdType");
        }
        if (feed != null) {
            switch (feed.getStyle()) {
                case SINGLE_BIGIMG:
                    type = 0;
                    break;
                case CUSTOM_STYLE_TB:
                    type = 1;
                    break;
                case SINGLE_APP:
                    type = 2;
                    break;
                case CUSTOM_STYLE_APP:
                    type = 3;
                    break;
                default:
                    break;
            }
        }
        return type;
    }

    @Override
    public void onAdClick(Activity activity, String adPayload, String slotId, boolean isClickArea) {
        try {
            if (Logger.debug()) {
                Logger.d("TaoBaoAdAdapter", "onAdClick");
            }
            if (Logger.debug()) {
                Logger.d("TaoBaoAdAdapter", "mFeed == null === " + String.valueOf(feed == null));
            }
            if (feed != null) {
                ExchangeDataService exchangeDataService = feed.getDataService(activity);

                if (Logger.debug()) {
                    Logger.d("TaoBaoAdAdapter", "exchangeDataService == null :"
                            + String.valueOf(exchangeDataService == null));
                }
                if (exchangeDataService != null) {
                    List promoterList = feed.getPromoters();
                    if (promoterList != null && promoterList.size() > promoterIndex) {
                        Promoter promoter1 = (Promoter) promoterList.get(promoterIndex);
                        // adPayload is the JSON string getAdData handed out, so only the promoter
                        // that was offered gets the click; a null payload skips the check.
                        if (adPayload == null || adPayload.equals(promoter1.toJson().toString())) {
                            exchangeDataService.clickOnPromoter(activity, promoter1, isClickArea);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendAdData(Context context, AdDataCallback callback, String slot) {
        // The callback is not used here; the manager's sendAdData invokes it after this returns. A
        // null context makes the call a no-op.
        this.context = context;
        if (this.context != null) {
            if (Logger.debug()) {
                Logger.d("TaoBaoAdAdapter", "sendAdData");
            }
            FeedsManager feedsManager = this.getFeedsManager(context, slot);
            IncubateCompleteListener listener = new IncubateCompleteListener(this);
            // Stamped before the request so the listener's cost log measures from this point.
            lastSendTime = System.currentTimeMillis();
            String mAdSlot = slot;
            String tag = BaseAppData.getAppData().getTaoBaoSdkTags();
            feedsManager.addMaterial(mAdSlot, tag);
            feedsManager.incubate();
            feedsManager.setIncubatedListener(listener);

        }

    }

    @Override
    public void onAdShow(Context context, String adPayload, String slotId) {
        try {
            if (Logger.debug()) {
                Logger.d("TaoBaoAdAdapter", "onAdShow");
            }
            if (Logger.debug()) {
                Logger.d("TaoBaoAdAdapter", "mFeed == null === " + String.valueOf(feed == null));
            }
            if (feed != null) {
                ExchangeDataService exchangeDataService = feed.getDataService(context);

                if (Logger.debug()) {
                    Logger.d("TaoBaoAdAdapter", "exchangeDataService == null :"
                            + String.valueOf(exchangeDataService == null));
                }
                if (exchangeDataService != null) {
                    List promoterList = feed.getPromoters();
                    if (promoterList != null && promoterList.size() > promoterIndex) {
                        Promoter promoter1 = (Promoter) promoterList.get(promoterIndex);
                        // Same payload match as onAdClick, here reporting an impression instead of
                        // a click.
                        if (adPayload == null || adPayload.equals(promoter1.toJson().toString())) {
                            exchangeDataService.reportImpression(promoter1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean getAdData(Context context, AdDataCallback callback, String slotId) {
        // Overwrites the shared feed on every call, even with null, so later type, click and show
        // calls see only this fetch.
        feed = getFeedsManager(context, slotId).getProduct(slotId);
        if (Logger.debug()) {
            Logger.d("TaoBaoAdAdapter", "getAdData");
        }

        if (Logger.debug()) {
            Logger.d("TaoBaoAdAdapter", "mFeed == null === " + String.valueOf(feed == null));
        }
        if (feed == null || callback == null) {
            // Returning false tells the caller no ad is ready, and the callback, if any, is not
            // called.
            promoterIndex = -1;
            return false;
        }
        if (feed != null) {
            List promoterList = feed.getPromoters();
            if (promoterList != null && promoterList.size() > 0 && callback != null) {
                if (Logger.debug()) {
                    int i = 0;
                    for (Iterator iterator = promoterList.iterator(); iterator.hasNext(); ) {
                        Promoter promoter1 = (Promoter) iterator.next();
                        Logger.d("TaoBaoAdAdapter", "index = " + i + " : " + promoter1.toJson());
                        ++i;
                    }
                }
                // Uniform pick in [0, size): with 3 promoters and Math.random() returning 0.7,
                // 0.7*3 = 2.1 truncates to 2.
                promoterIndex = (int) (Math.random() * promoterList.size());
                callback.onDataReceived(((Promoter) promoterList.get(promoterIndex)).toJson().toString());

                return true;
            }
        }
        // A feed with no promoters still returns true, though the callback is not invoked.
        return true;
    }
}
