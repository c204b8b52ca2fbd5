/* Stand-in for the ad SDK's ViewStyle: how a wall lays out its items. */
package com.umeng.newxp;

/**
 * Layout of a wall's items.
 */
public enum ViewStyle {
    WATERFALL, GRID, LIST, IMGLIST
}
