/* Stand-in for the ad SDK's string ids of an app item's labels: looked up by name in the host app. */
package com.umeng.newxp.resource;

import android.content.Context;

import com.umeng.common.ufp.ResourceLookup;

/**
 * Label strings of an app item's button, looked up by name.
 */
public class Strings {

    public static int getOpenTextId(Context context) {
        return ResourceLookup.getInstance(context).string("umeng_xp_open");
    }

    public static int getBrowseTextId(Context context) {
        return ResourceLookup.getInstance(context).string("umeng_xp_browse");
    }

    public static int getDownloadTextId(Context context) {
        return ResourceLookup.getInstance(context).string("umeng_xp_download");
    }

    public static int getCallTextId(Context context) {
        return ResourceLookup.getInstance(context).string("umeng_xp_call");
    }
}
