package com.ss.android.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Handles an app-scheme URI raised by a page in a WebView. The base step remembers the activity
 * that hosts the WebView, so subclasses can start screens from it with getActivity.
 */
public class UrlHandler {
    private WeakReference<Activity> activityRef;

    protected void handleUri(Uri uri, WebView webView) {
        Activity activity = null;
        Context context = webView != null ? webView.getContext() : null;
        // A WebView may be built with a wrapper around the activity; unwrap until one is found.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        activityRef = activity != null ? new WeakReference<Activity>(activity) : null;
    }

    /** The activity of the last handled page, or null when it is gone or was never known. */
    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }
}
