/*
 * Static helpers that inspect the device's network: the first local non-loopback IP address of a
 * chosen family, whether the active connection is up, on Wi-Fi or counts as fast, and a readable
 * name for the connection type. Each Context-based check asks ConnectivityManager for the active
 * NetworkInfo and treats a null result as not connected. isFastConnected hands the speed decision
 * to isFastNetworkType, which classifies by network type and mobile subtype. getNetworkTypeName
 * reuses isNetworkConnected as its guard.
 */
package com.taobao.munion.oauth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public abstract class NetworkStates {

    private static final String TAG = "NetworkUtils";

    /**
     * These have the same values as TelephonyManager's IDEN, EVDO_B, LTE, EHRPD and HSPAP subtype
     * codes, so the switch can compare against them as plain int constants.
     */
    public static final int TYPE_IDEN = 11;
    public static final int TYPE_EVDO_B = 12;
    public static final int TYPE_LTE = 13;
    public static final int TYPE_EHRPD = 14;
    public static final int TYPE_HSPAP = 15;

    public static String getLocalIpAddress(boolean useIPv4) {
        String ip;
        try {
            // If getNetworkInterfaces returns null, Collections.list throws, and the catch turns
            // that into an empty string.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    // Loopback addresses are skipped. The first address of the requested family
                    // wins, in the order interfaces and addresses are enumerated.
                    if (!addr.isLoopbackAddress()) {
                        // Uppercasing only affects IPv6 hex digits and the zone text, for example
                        // fe80::1 becomes FE80::1; IPv4 text is unchanged.
                        ip = addr.getHostAddress().toUpperCase();
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(ip);
                        if (useIPv4) {
                            if (isIPv4)
                                return ip;
                        } else {
                            if (!isIPv4) {
                                // drop ip6 zone suffix
                                int suffixIndex = ip.indexOf('%');
                                // For example, FE80::1%WLAN0 is returned as FE80::1.
                                return suffixIndex < 0 ? ip : ip.substring(0, suffixIndex);
                            }
                        }
                    }
                }
            }
            // When no address matches, the result is an empty string, never null.
            ip = "";
        } catch (Exception e) {
            ip = "";
        }
        return ip;
    }

    /**
     * Only Wi-Fi and the listed 3G/4G mobile subtypes return true. Every other connection type,
     * including Ethernet and Bluetooth, and any unlisted mobile subtype returns false.
     */
    public static boolean isFastNetworkType(int type, int subType) {
        boolean isFast = true;

        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                switch (subType) {
                    // 2G subtypes such as 1xRTT, CDMA, EDGE and GPRS count as slow, and so do IDEN
                    // and UNKNOWN.
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        isFast = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        isFast = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        isFast = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        isFast = true;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        isFast = true;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        isFast = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        isFast = true;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        isFast = true;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        isFast = true;
                        break;
                    // Subtypes 11 to 15 use this class's own constants; for example, subType 13
                    // (LTE) sets isFast to true.
                    case TYPE_IDEN:
                        isFast = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        isFast = true;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        isFast = false;
                        break;
                    case NetworkStates.TYPE_EVDO_B:
                        isFast = true;
                        break;
                    case NetworkStates.TYPE_EHRPD:
                        isFast = true;
                        break;
                    case NetworkStates.TYPE_HSPAP:
                        isFast = true;
                        break;
                    case NetworkStates.TYPE_LTE:
                        isFast = true;
                        break;
                    default:
                        isFast = false;
                        break;
                }
                break;
            case ConnectivityManager.TYPE_WIFI:
                isFast = true;
                break;
            // These named types fall through to the default and count as slow.
            case ConnectivityManager.TYPE_BLUETOOTH:
            case ConnectivityManager.TYPE_DUMMY:
            case ConnectivityManager.TYPE_ETHERNET:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            default:
                isFast = false;
                break;
        }

        return isFast;
    }

    /**
     * getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission. When there is no active
     * network, the result is false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        return networkinfo != null && networkinfo.isConnected();
    }

    public static boolean isFastConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        // Short-circuit order matters: the type checks run only after the null and connected
        // checks, so a null NetworkInfo is never dereferenced.
        return networkinfo != null && networkinfo.isConnected()
                && NetworkStates.isFastNetworkType(networkinfo.getType(), networkinfo.getSubtype());
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        // Only the main type is compared, so any Wi-Fi subtype counts.
        return networkinfo != null && networkinfo.isConnected() && ConnectivityManager.TYPE_WIFI == networkinfo.getType();
    }

    @SuppressLint("DefaultLocale")
    public static String getNetworkTypeName(Context context) {
        // Stays null when not connected. OauthApi passes the result through String.valueOf, which
        // turns null into the text "null".
        String typeName = null;
        if (isNetworkConnected(context)) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            // Wi-Fi is reported by its type name (for example WIFI), and any other network by its
            // subtype name, such as LTE or HSPA.
            if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI)
                typeName = networkinfo.getTypeName();
            else
                typeName = networkinfo.getSubtypeName();
        }
        return typeName;
    }
}
