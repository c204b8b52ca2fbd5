/* Stand-in for the ad SDK's WaterfallHolder: the waterfall item holder, drawn as the tree's WaterfallViewHolder draws it, with its content view exposed for sizing. */
package com.umeng.newxp.view.handler.umwall.holder;

import android.content.Context;
import android.view.View;

/**
 * Holder of a waterfall wall item. contentView is the item's outer view, whose height the wall
 * sets so that items line up.
 */
public class WaterfallHolder extends WaterfallViewHolder {
    public View contentView;

    protected WaterfallHolder() {
    }

    @Override
    protected View createView(Context context) {
        contentView = super.createView(context);
        return contentView;
    }
}
