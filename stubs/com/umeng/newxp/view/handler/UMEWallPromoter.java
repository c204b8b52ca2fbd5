/* Stand-in for the ad SDK's shop-goods promoter: a Promoter with image, prices and monthly sales. */
package com.umeng.newxp.view.handler;

import com.umeng.newxp.Promoter;

/**
 * A shop item on the goods wall.
 */
public class UMEWallPromoter extends Promoter {
    public String img;
    /** List price. */
    public double price;
    /** Offer price; used instead of price when above 0. */
    public double promoterPrice;
    /** Sales in the last month. */
    public int sell;
}
