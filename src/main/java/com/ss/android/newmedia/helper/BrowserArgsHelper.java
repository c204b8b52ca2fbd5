package com.ss.android.newmedia.helper;

import android.content.Context;
import android.os.Bundle;

import com.ss.android.newmedia.BaseAppData;

/**
 * Fills the arguments the in-app browser (BrowserActivity and its BrowserFragment) reads: the page
 * to open and the referer the app sends with it.
 */
public class BrowserArgsHelper {

    private BrowserArgsHelper() {
    }

    public static void fillArguments(Context context, Bundle bundle, String url) {
        if (bundle == null) {
            return;
        }
        bundle.putString("bundle_url", url);
        if (context != null) {
            bundle.putString("referer", BaseAppData.getAppData().getHttpReferer());
        }
    }
}
