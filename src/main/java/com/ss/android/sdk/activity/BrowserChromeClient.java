/*
 * Chrome client that ties a WebView's page callbacks to the owning BrowserFragment by writing
 * straight into the fragment's package-private fields. Console messages go to the fragment's
 * JavaScript bridge object, and load progress drives the fragment's progress bar. Full-screen
 * custom views, such as HTML video, are placed into and removed from the fragment's fullscreen
 * container. While one is shown, the title bar of a BaseTitleActivity host is hidden.
 */
package com.ss.android.sdk.activity;

import android.view.View;
import android.webkit.WebView;

import com.ss.android.common.util.Logger;
import com.ss.android.newmedia.app.LocalEventHandler;
import com.ss.android.sdk.app.BaseWebChromeClient;

class BrowserChromeClient extends BaseWebChromeClient {
    final BrowserFragment fragment;

    BrowserChromeClient(BrowserFragment browserfragment) {
        super(browserfragment);
        fragment = browserfragment;
    }

    /**
     * Each console message is also handed to the bridge's legacy URL handler, so a page can send
     * commands by logging them. Any exception from the bridge is swallowed.
     */
    public void onConsoleMessage(String message, int position, String tag) {
        if (Logger.isDebug())
            Logger.debug("BrowserFragment", (new StringBuilder()).append(message).append(" -- line ").append(position).toString());
        try {
            LocalEventHandler eventhandler = fragment.jsObject;
            if (eventhandler != null)
                eventhandler.handleLegacyUrl(message);
        } catch (Exception exception) {
            return;
        }
    }

    /**
     * When no custom view is showing, only the stale callback is dropped. Otherwise the steps of
     * onShowCustomView are reversed, and the WebView is told last that the view is gone.
     */
    public void onHideCustomView() {
        if (fragment.customView == null) {
            fragment.customViewCallback = null;
        } else {
            if (fragment.getActivity() != null && (fragment.getActivity() instanceof BaseTitleActivity))
                ((BaseTitleActivity) fragment.getActivity()).showTitleBar();
            fragment.fullscreenContainer.setVisibility(View.GONE);
            fragment.fullscreenContainer.removeView(fragment.customView);
            fragment.customView = null;
            fragment.customViewCallback.onCustomViewHidden();
        }
    }

    /**
     * At 100 the bar is not hidden at once but by the fragment's delayed task, so the full bar
     * stays briefly visible.
     */
    public void onProgressChanged(WebView webview, int newProgress) {
        fragment.setProgress(newProgress);
        if (newProgress >= 100)
            fragment.postHideProgress();
    }

    public void onSelectionStart(WebView webView) {
    }

    /**
     * Does nothing when the app setting disables HTML video. A second request while a view is
     * already shown is refused by hiding the new view at once.
     */
    public void onShowCustomView(View view, CustomViewCallback customviewcallback) {
        if (fragment.customViewEnabled)
            if (fragment.customView != null) {
                customviewcallback.onCustomViewHidden();
            } else {
                if (fragment.getActivity() != null && (fragment.getActivity() instanceof BaseTitleActivity))
                    ((BaseTitleActivity) fragment.getActivity()).hideTitleBar();
                fragment.customViewCallback = customviewcallback;
                fragment.fullscreenContainer.addView(view);
                fragment.customView = view;
                fragment.fullscreenContainer.setVisibility(View.VISIBLE);
                fragment.fullscreenContainer.requestFocus();
            }
    }
}
