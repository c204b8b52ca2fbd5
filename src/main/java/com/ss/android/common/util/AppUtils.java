package com.ss.android.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * Package, intent and directory helpers.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /**
     * True when some activity can handle the intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            List list = context.getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            return list != null && !list.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        return isIntentAvailable(context, intent);
    }

    /**
     * The launcher intent of the package, or null when it has none.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        if (context == null || StringUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getLaunchIntentForPackage(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    public static Intent getLaunchIntentForPackage(Context context, String packageName) {
        return getLaunchIntent(context, packageName);
    }

    /**
     * The launcher intent of the package, set to bring its task's root back to the front.
     */
    public static Intent createHomeIntent(Activity activity, String packageName) {
        Intent intent = getLaunchIntent(activity, packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Opens the market page of the package.
     */
    public static void openAppMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.w(TAG, "no market app: " + e);
        }
    }

    /**
     * Launches the installed package, or else opens downloadUrl for the user to fetch it.
     */
    public static void openAppOrDownload(Context context, String packageName, String downloadUrl) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = isPackageInstalled(context, packageName) ? getLaunchIntent(context, packageName) : null;
            if (intent == null && !StringUtils.isEmpty(downloadUrl)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            }
            if (intent != null) {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.w(TAG, "open app or download failed: " + e);
        }
    }

    /**
     * Asks the media scanner to add the file to the gallery.
     */
    public static void scanMediaFile(Context context, String path) {
        if (context == null || StringUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * The phone's mobile network type (TelephonyManager.NETWORK_TYPE_*).
     */
    public static int getNetworkType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkType();
    }

    /**
     * Deletes the directory with everything in it.
     */
    public static void deleteDirectory(String path) {
        if (!StringUtils.isEmpty(path)) {
            deleteRecursive(new File(path));
        }
    }

    private static void deleteRecursive(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Deletes everything under dir (the directory itself stays) except the files whose names are
     * in keepNames; a null set keeps nothing.
     */
    public static void clearDirectoryExcept(String dir, Set keepNames) {
        if (StringUtils.isEmpty(dir)) {
            return;
        }
        clearExcept(new File(dir), keepNames);
    }

    private static void clearExcept(File dir, Set keepNames) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearExcept(child, keepNames);
                child.delete();
            } else if (keepNames == null || !keepNames.contains(child.getName())) {
                child.delete();
            }
        }
    }

    /**
     * Total size in bytes of the files under dir, subdirectories included; hidden files (names
     * starting with ".") count only when includeHidden is set.
     */
    public static long getDirectorySize(File dir, boolean includeHidden) {
        if (dir == null || !dir.exists()) {
            return 0L;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0L;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!includeHidden && child.getName().startsWith(".")) {
                    continue;
                }
                size += getDirectorySize(child, includeHidden);
            }
        }
        return size;
    }
}
