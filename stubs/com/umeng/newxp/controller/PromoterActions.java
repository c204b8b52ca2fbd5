/* Stand-in for the ad SDK's click actions: what a tap on an ad item stands for. */
package com.umeng.newxp.controller;

import com.umeng.newxp.Promoter;

/**
 * Actions a tap on an ad item can start; ClickDispatcher carries them out.
 */
public class PromoterActions {

    /** A tap on one item: the promoter and its position in the list. */
    public static class Item {
        public final Promoter promoter;
        public final int position;

        public Item(Promoter promoter, int position) {
            this.promoter = promoter;
            this.position = position;
        }
    }
}
