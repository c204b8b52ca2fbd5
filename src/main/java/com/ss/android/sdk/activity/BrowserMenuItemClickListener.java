/*
 * Handles the browser's "more" popup menu by mapping its item ids to BrowserActivity actions: open
 * the page in an external browser, copy its link, or refresh.
 */
package com.ss.android.sdk.activity;

import android.view.MenuItem;
import android.webkit.WebView;

class BrowserMenuItemClickListener
    implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener
{

    final BrowserActivity activity;

    BrowserMenuItemClickListener(BrowserActivity browseractivity)
    {
        super();

        activity = browseractivity;
    }

    public boolean onMenuItemClick(MenuItem menuitem)
    {
        WebView webview = activity.getWebView();
        if (webview != null)
        {
            int i = menuitem.getItemId();
            // Uses the URL first requested for the current page rather than the address reached
            // after redirects.
            String s = webview.getOriginalUrl();
            if (i == com.ss.android.newmedia.R.id.openwithbrowser)
                activity.openInExternalBrowser(s);
            else
            if (i == com.ss.android.newmedia.R.id.copylink)
                activity.copyLink(s);
            else
            if (i == com.ss.android.newmedia.R.id.refresh)
                activity.refreshPage();
        }
        // Every click is reported as handled, including unknown ids and the case with no WebView.
        return true;
    }
}
