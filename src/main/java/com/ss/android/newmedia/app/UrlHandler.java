package com.ss.android.newmedia.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.common.util.AppUtils;

/**
 * Opens a link in one particular browser app, when that app is installed.
 */
public class UrlHandler {
    private final String name;
    private final String packageName;

    public UrlHandler(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    /**
     * The handler's name, as logged when it opened a link.
     */
    public String name() {
        return name;
    }

    /**
     * True when the browser is installed and was started on url.
     */
    public boolean handleUrl(Context context, String url) {
        if (context == null || url == null || !AppUtils.isAppInstalled(context, packageName)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
