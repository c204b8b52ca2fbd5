/*
 * Runnable posted by BrowserFragment.postHideProgress that hides the fragment's progress bar when
 * the delay ends.
 */
package com.ss.android.sdk.activity;

class BrowserHideProgressTask
    implements Runnable
{

    final BrowserFragment fragment;

    BrowserHideProgressTask(BrowserFragment browserfragment)
    {
        super();

        fragment = browserfragment;
    }

    public void run()
    {
        fragment.hideProgress();
    }
}
