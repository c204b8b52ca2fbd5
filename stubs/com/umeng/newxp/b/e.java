/* Stand-in for the ad SDK's obfuscated string ids (com.umeng.newxp.b.e): Strings under one-letter names. */
package com.umeng.newxp.b;

import android.content.Context;

import com.umeng.newxp.resource.Strings;

/**
 * Strings as the obfuscated callers know them: b = open, c = browse, e = download, and d and f
 * = call (the button of a phone item, and its label).
 */
public class e {

    public static int b(Context context) {
        return Strings.getOpenTextId(context);
    }

    public static int c(Context context) {
        return Strings.getBrowseTextId(context);
    }

    public static int d(Context context) {
        return Strings.getCallTextId(context);
    }

    public static int e(Context context) {
        return Strings.getDownloadTextId(context);
    }

    public static int f(Context context) {
        return Strings.getCallTextId(context);
    }
}
