/* Stand-in for the ad SDK's obfuscated device id (com.umeng.newxp.common.a.a): a random id made once and kept in the app's preferences. */
package com.umeng.newxp.common.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id ("utdid") sent with ad requests: made once per installation and kept.
 */
public class a_2 {
    private static final String PREFS = "munion_utdid";

    public static synchronized String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("utdid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("utdid", id).commit();
        }
        return id;
    }
}
