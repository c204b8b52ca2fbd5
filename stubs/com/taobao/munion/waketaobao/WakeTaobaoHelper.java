/* Stand-in for the ad SDK's app-wake helper: hands non-web links to whatever installed app opens them; it knows of no shopping app to wake. */
package com.taobao.munion.waketaobao;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Decides whether a link should leave the web view for an installed app. A wake-up link is one
 * with a scheme other than http(s)/file/javascript/about that some installed app opens. The
 * stand-in knows of no shopping app, so none counts as installed.
 */
public class WakeTaobaoHelper {

    public static boolean isTaobaoInstalled(Context context) {
        return false;
    }

    public static boolean canWakeTaobao(Context context) {
        return isTaobaoInstalled(context);
    }

    public static boolean isWakeUpUrl(String url, Context context) {
        if (TextUtils.isEmpty(url) || context == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")
                || scheme.equalsIgnoreCase("file") || scheme.equalsIgnoreCase("javascript")
                || scheme.equalsIgnoreCase("about")) {
            return false;
        }
        return !context.getPackageManager().queryIntentActivities(view(url), 0).isEmpty();
    }

    public static boolean canHandle(String url, Context context) {
        return isWakeUpUrl(url, context);
    }

    /** Opens the link in the app that takes it; false when it is no wake-up link or opening fails. */
    public static boolean wakeUp(String url, Context context, Object[] extras) {
        if (!isWakeUpUrl(url, context)) {
            return false;
        }
        try {
            context.startActivity(view(url));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
