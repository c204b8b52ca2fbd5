/* Stand-in for the ad SDK's ContentType: the kind of content a wall request asks for. */
package com.umeng.newxp;

/**
 * Content of a wall request; TB_ITEM asks for shop goods.
 */
public enum ContentType {
    TB_ITEM
}
