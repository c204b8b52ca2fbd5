package com.ss.android.sdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;

import java.io.File;

/**
 * Shares a link to QQ or to Qzone by handing it to that client app with a send intent: the title,
 * the summary and the link as text, and the picture when a local copy of it exists. The callers
 * check first that the client is installed.
 */
public class ShareHelper {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final String QZONE_PACKAGE = "com.qzone";
    private static final String SHARE_SUFFIX = " for Android";

    private ShareHelper() {
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, QQ_PACKAGE);
    }

    /** Qzone shares go through the Qzone client, or through QQ when only QQ is there. */
    public static boolean isQzoneInstalled(Context context) {
        return isInstalled(context, QZONE_PACKAGE) || isInstalled(context, QQ_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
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

    /** Appended to the app name to name the site a shared link comes from. */
    public static String getShareSuffix() {
        return SHARE_SUFFIX;
    }

    public static boolean shareToQq(Activity activity, String targetUrl, String title, String summary,
            String imageUrl, String imagePath, String appName, String siteName) {
        return share(activity, QQ_PACKAGE, targetUrl, title, summary, imageUrl, imagePath, siteName);
    }

    public static boolean shareToQzone(Activity activity, String targetUrl, String title, String summary,
            String imageUrl, String imagePath, String appName, String siteName) {
        String target = isInstalled(activity, QZONE_PACKAGE) ? QZONE_PACKAGE : QQ_PACKAGE;
        return share(activity, target, targetUrl, title, summary, imageUrl, imagePath, siteName);
    }

    /** Returns whether the client took the share. */
    private static boolean share(Activity activity, String packageName, String targetUrl, String title,
            String summary, String imageUrl, String imagePath, String siteName) {
        if (activity == null) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        append(text, title);
        append(text, summary);
        append(text, targetUrl);
        append(text, siteName);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        File image = !StringUtils.isEmpty(imageUrl) && !StringUtils.isEmpty(imagePath) ? new File(imagePath) : null;
        if (image != null && image.isFile()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        } else {
            intent.setType("text/plain");
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.debug("ShareHelper", "share to " + packageName + " failed: " + e);
            return false;
        }
    }

    private static void append(StringBuilder text, String part) {
        if (StringUtils.isEmpty(part)) {
            return;
        }
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(part);
    }
}
