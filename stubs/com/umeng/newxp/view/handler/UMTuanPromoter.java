/* Stand-in for the ad SDK's group-buy promoter: a Promoter with deal prices, place, sales and points. */
package com.umeng.newxp.view.handler;

import com.umeng.newxp.Promoter;

/**
 * A group-buy deal.
 */
public class UMTuanPromoter extends Promoter {
    public String img;
    public double price;
    public double promoterPrice;
    public String location;
    public String publisher;
    /** Number of buyers. */
    public int sell;
    /** Points earned by buying. */
    public int points;
    /** Whether the deal must be booked ahead. */
    public boolean isNeedOrder;
}
