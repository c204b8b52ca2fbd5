/* Stand-in for the ad SDK's obfuscated drawable ids (com.umeng.newxp.b.b): Drawables under one-letter names. */
package com.umeng.newxp.b;

import android.content.Context;

import com.umeng.newxp.resource.Drawables;

/**
 * Drawables as the obfuscated callers know them: b = the icon placeholder.
 */
public class b {

    public static int b(Context context) {
        return Drawables.getIconPlaceholderId(context);
    }
}
