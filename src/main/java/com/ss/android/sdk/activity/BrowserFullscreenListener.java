/*
 * Routes the back key from the fullscreen video frame to the fragment's chrome client. The chrome
 * client removes the custom view and restores the title bar; before it exists, back does nothing.
 */
package com.ss.android.sdk.activity;

import com.ss.android.common.ui.view.FullscreenVideoListener;

class BrowserFullscreenListener
    implements FullscreenVideoListener
{

    final BrowserFragment fragment;

    BrowserFullscreenListener(BrowserFragment browserfragment)
    {
        super();

        fragment = browserfragment;
    }

    public void onBackPressed()
    {
        if (fragment.webChromeClient != null)
        {
            fragment.webChromeClient.onHideCustomView();
            return;
        } else
        {
            return;
        }
    }
}
