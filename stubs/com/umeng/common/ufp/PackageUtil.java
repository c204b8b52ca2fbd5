/* Stand-in for the ad SDK's package helper: asks the PackageManager whether an app is installed. */
package com.umeng.common.ufp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Package queries used when an ad item decides between "open" and "download".
 */
public class PackageUtil {

    /**
     * True when a package of that name is installed. An empty name or a null context is never
     * installed.
     */
    public static boolean isInstalled(String packageName, Context context) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
