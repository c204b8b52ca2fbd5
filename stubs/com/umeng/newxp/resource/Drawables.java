/* Stand-in for the ad SDK's drawable ids: looked up by name in the host app. */
package com.umeng.newxp.resource;

import android.content.Context;

import com.umeng.common.ufp.ResourceLookup;

/**
 * Drawables of the app items, looked up by name.
 */
public class Drawables {

    /** Shown in an item's icon until the icon image arrives. */
    public static int getIconPlaceholderId(Context context) {
        return ResourceLookup.getInstance(context).drawable("umeng_xp_icon_placeholder");
    }
}
