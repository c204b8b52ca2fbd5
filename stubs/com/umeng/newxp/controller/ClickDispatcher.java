/* Stand-in for the ad SDK's click handler: carries out a tap on an ad item through its data service. */
package com.umeng.newxp.controller;

import android.content.Context;

/**
 * Carries out a tap on an ad item: the service reports the click and opens the item's landing
 * page.
 */
public class ClickDispatcher {

    /**
     * fromButton tells the action button (true) from the rest of the item (false); both open
     * the item. position is the item's place in its list.
     */
    public static void dispatch(PromoterActions.Item action, Context context, ExchangeDataService service,
            boolean fromButton, int position) {
        if (action == null || action.promoter == null) {
            return;
        }
        if (service == null) {
            service = new ExchangeDataService();
        }
        service.clickOnPromoter(context, action.promoter, true);
    }
}
