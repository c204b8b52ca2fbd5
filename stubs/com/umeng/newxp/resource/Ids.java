/* Stand-in for the ad SDK's view ids of an app item: looked up by name in the host app. */
package com.umeng.newxp.resource;

import android.content.Context;

import com.umeng.common.ufp.ResourceLookup;

/**
 * View ids inside an app item's layout, looked up by name.
 */
public class Ids {

    public static int getIconId(Context context) {
        return ResourceLookup.getInstance(context).id("umeng_xp_icon");
    }

    public static int getPriceId(Context context) {
        return ResourceLookup.getInstance(context).id("umeng_xp_price");
    }

    public static int getTitleId(Context context) {
        return ResourceLookup.getInstance(context).id("umeng_xp_title");
    }

    public static int getAdWordsId(Context context) {
        return ResourceLookup.getInstance(context).id("umeng_xp_ad_words");
    }

    public static int getSizeId(Context context) {
        return ResourceLookup.getInstance(context).id("umeng_xp_size");
    }

    public static int getActionButtonId(Context context) {
        return ResourceLookup.getInstance(context).id("umeng_xp_action_btn");
    }

    public static int getNewTipId(Context context) {
        return ResourceLookup.getInstance(context).id("umeng_xp_new_tip");
    }
}
