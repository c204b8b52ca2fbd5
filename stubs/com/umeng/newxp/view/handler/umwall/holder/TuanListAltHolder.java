/* Stand-in for the ad SDK's TuanListAltHolder: the points group-buy list item holder, drawn as the tree's TuanItemHolder draws it. */
package com.umeng.newxp.view.handler.umwall.holder;

/**
 * Holder the wall's view factory picks for a group-buy deal with points (wall layout type 10); it binds like TuanItemHolder.
 */
public class TuanListAltHolder extends TuanItemHolder {

    protected TuanListAltHolder() {
    }
}
