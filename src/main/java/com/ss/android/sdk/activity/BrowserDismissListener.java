/*
 * Dismiss listener for the download confirmation dialog. It closes the host activity when the
 * fragment asks for finish-on-dismiss and the page never recorded a history entry.
 */
package com.ss.android.sdk.activity;

import android.app.Activity;
import android.content.DialogInterface;

class BrowserDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final BrowserFragment fragment;
    final Activity activity;

    BrowserDismissListener(BrowserFragment browserfragment, Activity activity1)
    {
        super();

        fragment = browserfragment;
        activity = activity1;
    }

    public void onDismiss(DialogInterface dialoginterface)
    {
        // historyUpdated is set by the WebView client once any navigation is recorded, so a page
        // that has shown content keeps the activity open.
        if (fragment.finishOnDismiss && !fragment.historyUpdated && !activity.isFinishing())
            activity.finish();
    }
}
