/* Stand-in for the ad SDK's obfuscated device-info helper (com.umeng.common.ufp.b): package, device, network and app facts for ad requests. */
package com.umeng.common.ufp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.TimeZone;

/**
 * Device and app facts under the SDK's obfuscated names. a(package, context) is
 * PackageUtil.isInstalled; the others read the platform. Anything the platform does not give
 * comes back as "" (or "Unknown" for the network).
 */
public class b_2 extends PackageUtil {

    public static boolean a(String packageName, Context context) {
        return isInstalled(packageName, context);
    }

    /** Device id: the platform's ANDROID_ID. */
    public static String r(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** MAC address; apps cannot read it on current platforms, so it is always "". */
    public static String E(Context context) {
        return "";
    }

    /** Time-zone offset from UTC in whole hours. */
    public static int B(Context context) {
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    /** Screen resolution as "width*height" in pixels. */
    public static String w(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * Access type and subtype: {"Wi-Fi", ""}, {"2G/3G", subtype name} or {"Unknown", ""}.
     */
    public static String[] x(Context context) {
        String[] access = new String[] {"Unknown", ""};
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                access[0] = "Wi-Fi";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                access[0] = "2G/3G";
                access[1] = info.getSubtypeName();
            }
        }
        return access;
    }

    /** CPU ABI. */
    public static String f() {
        return Build.CPU_ABI;
    }

    /** Network operator name, "" if there is none. */
    public static String t(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** The app's package name. */
    public static String I(Context context) {
        return context.getPackageName();
    }

    /** The app's version name. */
    public static String o(Context context) {
        PackageInfo pi = packageInfo(context);
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    /** The app's version code, as text. */
    public static String n(Context context) {
        PackageInfo pi = packageInfo(context);
        return pi == null ? "" : String.valueOf(pi.versionCode);
    }

    /** The app's label. */
    public static String p(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        CharSequence label = ai == null ? null : context.getPackageManager().getApplicationLabel(ai);
        return label == null ? "" : label.toString();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
