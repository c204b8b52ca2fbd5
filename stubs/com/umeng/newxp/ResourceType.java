/* Stand-in for the ad SDK's ResourceType: the kind of items a wall slot holds. */
package com.umeng.newxp;

/**
 * Kind of items in a slot: shop goods or group-buy deals.
 */
public enum ResourceType {
    TB_ITEM, TUAN
}
