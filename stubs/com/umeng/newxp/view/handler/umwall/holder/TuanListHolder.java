/* Stand-in for the ad SDK's TuanListHolder: the group-buy list item holder, drawn as the tree's TuanViewHolder draws it. */
package com.umeng.newxp.view.handler.umwall.holder;

/**
 * Holder the wall's view factory picks for a group-buy deal shown as a list row; it binds like TuanViewHolder.
 */
public class TuanListHolder extends TuanViewHolder {

    protected TuanListHolder() {
    }
}
