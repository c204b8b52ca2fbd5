/* Stand-in for the ad SDK's obfuscated view ids (com.umeng.newxp.b.c): Ids under one-letter names. */
package com.umeng.newxp.b;

import android.content.Context;

import com.umeng.newxp.resource.Ids;

/**
 * Ids as the obfuscated callers know them: I = icon, l = price, G = title, H = ad words,
 * u = size, M = action button, s = new tip.
 */
public class c {

    public static int I(Context context) {
        return Ids.getIconId(context);
    }

    public static int l(Context context) {
        return Ids.getPriceId(context);
    }

    public static int G(Context context) {
        return Ids.getTitleId(context);
    }

    public static int H(Context context) {
        return Ids.getAdWordsId(context);
    }

    public static int u(Context context) {
        return Ids.getSizeId(context);
    }

    public static int M(Context context) {
        return Ids.getActionButtonId(context);
    }

    public static int s(Context context) {
        return Ids.getNewTipId(context);
    }
}
