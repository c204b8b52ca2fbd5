/* Stand-in for the ad SDK's TemplateType: the item template of a wall slot. */
package com.umeng.newxp;

/**
 * Template a slot's items are drawn with.
 */
public enum TemplateType {
    LIST, GRID, WATERFALL, IMGLIST
}
