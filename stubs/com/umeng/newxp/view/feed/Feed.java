/* Stand-in for the ad SDK's Feed: the promoters one in-feed ad slot received, with the service they came from. */
package com.umeng.newxp.view.feed;

import android.content.Context;

import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.handler.UMEWallPromoter;

import java.util.List;

/**
 * One in-feed ad: the promoters of a slot and the service that fetched them (for click and
 * impression reports). The style says how the app should draw it.
 */
public class Feed {

    /** How an in-feed ad is drawn. */
    public enum Style {
        SINGLE_BIGIMG, CUSTOM_STYLE_TB, SINGLE_APP, CUSTOM_STYLE_APP
    }

    private final ExchangeDataService service;
    private final List promoters;

    Feed(ExchangeDataService service, List promoters) {
        this.service = service;
        this.promoters = promoters;
    }

    /**
     * Shop goods give CUSTOM_STYLE_TB; apps give SINGLE_APP for one and CUSTOM_STYLE_APP for
     * several.
     */
    public Style getStyle() {
        if (!promoters.isEmpty() && promoters.get(0) instanceof UMEWallPromoter) {
            return Style.CUSTOM_STYLE_TB;
        }
        return promoters.size() == 1 ? Style.SINGLE_APP : Style.CUSTOM_STYLE_APP;
    }

    public ExchangeDataService getDataService(Context context) {
        return service;
    }

    public List getPromoters() {
        return promoters;
    }
}
