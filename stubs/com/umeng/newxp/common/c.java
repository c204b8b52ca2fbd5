/* Stand-in for the ad SDK's obfuscated request helper (com.umeng.newxp.common.c): app key, channel, keyword encoding and location. */
package com.umeng.newxp.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import java.net.URLEncoder;

/**
 * Facts for ad requests under the SDK's obfuscated names: a(context, fallback) = the app key
 * from the manifest's UMENG_APPKEY meta-data, L = the UMENG_CHANNEL meta-data, d = URL-encoded
 * keywords, N = the last known location (null when none may be read).
 */
public class c {

    public static String a(Context context, String fallback) {
        String key = metaData(context, "UMENG_APPKEY");
        return key != null ? key : fallback;
    }

    public static String L(Context context) {
        return metaData(context, "UMENG_CHANNEL");
    }

    public static String d(String keywords) {
        try {
            return URLEncoder.encode(keywords, "UTF-8");
        } catch (Exception e) {
            return keywords;
        }
    }

    public static Location N(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        try {
            Location loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return loc != null ? loc : lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String metaData(Context context, String name) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle md = ai.metaData;
            Object value = md == null ? null : md.get(name);
            return value == null ? null : value.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
