package com.ss.android.sdk.activity;

import com.ss.android.common.ui.view.FullscreenListener;

class BrowserFullscreenListener
    implements FullscreenListener
{

    final BrowserFragment fragment;

    BrowserFullscreenListener(BrowserFragment browserfragment)
    {
        super();

        fragment = browserfragment;
    }

    public void onExitFullscreen()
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
