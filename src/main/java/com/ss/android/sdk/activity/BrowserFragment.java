/*
 * Fragment that hosts a WebView page. onCreateView finds the progress bar, WebView and fullscreen
 * frame; onActivityCreated then reads the URL and options from the arguments, configures the
 * WebView and loads the page. The helper classes in this package receive the fragment and read or
 * write its package-private fields, so the chrome client, WebView client, download and dismiss
 * listeners all share this state. Progress shows through setProgress and hides through a task
 * delayed by 500 ms. Pausing schedules a message that blocks network loads if the fragment stays
 * paused, and resuming lifts the block. Images from the page open in a full-image dialog that is
 * built on first use.
 */
package com.ss.android.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.PathResolver;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.app.FullImageDialog;
import com.ss.android.newmedia.app.ImageListListener;
import com.ss.android.newmedia.app.LargeImageLoader;
import com.ss.android.newmedia.app.LocalEventHandler;
import com.ss.android.newmedia.app.ViewState;
import com.ss.android.newmedia.app.WebViewStateHelper;
import com.ss.android.newmedia.web.settings.WebSettingsBuilder;

import java.util.List;

public class BrowserFragment extends BaseFragment2 implements HandlerCallback, ImageListListener {
    protected WebView webView;
    ProgressBar progressBar;
    View customView;
    FullscreenVideoFrame fullscreenContainer;
    android.webkit.WebChromeClient.CustomViewCallback customViewCallback;
    BrowserChromeClient webChromeClient;
    public ViewState webPageListener;
    /**
     * Starts true but is replaced in onActivityCreated by the app's HTML video setting.
     */
    boolean customViewEnabled;
    protected String currentUrl;
    protected boolean useDayNightTheme;
    protected boolean nightMode;
    /**
     * Together with historyUpdated, decides whether closing the download dialog also finishes the
     * activity. historyUpdated is set by the WebView client.
     */
    boolean finishOnDismiss;
    boolean historyUpdated;
    /**
     * Runs hideProgress. It is posted on the handler and removed before each repost, so repeated
     * completions collapse into one hide.
     */
    Runnable hideProgressTask;
    /**
     * True from the first progress report until the bar is hidden. refreshPage uses it to choose
     * between stopping and reloading.
     */
    public boolean loading;
    Context context;
    BaseAppData appConfig;
    private Resources resources;
    /**
     * Read from the arguments. A positive value makes onPause report leaving the page to
     * webPageListener.
     */
    long adId;
    Handler handler;
    FullImageDialog shareMenu;
    AvatarCache downloadHelper;
    LargeImageLoader jsBridgeHelper;
    LocalEventHandler jsObject;

    /**
     * Passes the event name, tagged "BrowserFragment", to AppUtil.noopLoadUrl for the given
     * WebView.
     */
    static void logWebEvent(WebView webview, String s) {
        AppUtil.noopLoadUrl(webview, "BrowserFragment", s);
    }

    public BrowserFragment() {
        customViewEnabled = true;
        useDayNightTheme = false;
        nightMode = false;
        finishOnDismiss = false;
        historyUpdated = false;
        loading = false;
        adId = 0L;
    }

    /**
     * Asks AppUtil for a confirmation dialog. With no dialog, the finish-on-dismiss rule is
     * applied at once; otherwise BrowserDismissListener applies it when the dialog closes. Nothing
     * happens while detached, and exceptions are swallowed.
     */
    final void handleDownload(final String url, final String s1, final String s3, final String s4, final long l) {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                final AlertDialog dialog = AppUtil.showDownloadConfirm(activity, appConfig, url, s1, s3, s4, l);
                if (dialog == null) {
                    if (finishOnDismiss && !historyUpdated && !activity.isFinishing())
                        activity.finish();
                } else {
                    dialog.setOnDismissListener(new BrowserDismissListener(this, activity));
                }
            }
        } catch (Exception exception) {
            return;
        }
    }

    /**
     * Cancels any pending hide, so a new load that starts within the 500 ms delay keeps the bar.
     * The fade-in runs only when the bar was not already visible. The bar, handler and context
     * must already be set by onCreateView and onActivityCreated.
     */
    public void setProgress(int newProgress) {
        loading = true;
        progressBar.setProgress(newProgress);
        handler.removeCallbacks(hideProgressTask);
        if (progressBar.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            progressBar.startAnimation(animation);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook for subclasses. The WebView client calls it for custom-scheme URIs that the bridge
     * object does not claim; it is empty here.
     */
    protected void handleSchemeUri(Uri uri, WebView webview) {
    }

    /**
     * Message 10011 arrives 120000 ms (two minutes) after onPause. If the fragment has not resumed
     * by then, network loads stay blocked until onResume clears the block.
     */
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10011:
                if (!isResumed() && webView != null)
                    webView.getSettings().setBlockNetworkLoads(true);
                break;
        }
    }

    /**
     * Ignores an empty or null list, a dead fragment, and a dialog already on screen. The dialog,
     * cache and loader are built once on first use and then reused; onDestroy releases them.
     */
    public void showImageList(List list, int i) {
        if (list != null && !list.isEmpty() && isAlive() && (shareMenu == null || !shareMenu.isShowing())) {
            if (shareMenu == null) {
                downloadHelper = new AvatarCache();
                PathResolver fileloader = new PathResolver(context);
                shareMenu = new FullImageDialog(context, fileloader, true);
                jsBridgeHelper = new LargeImageLoader(context, downloadHelper, fileloader, shareMenu, shareMenu);
                shareMenu.setLoader(jsBridgeHelper);
            }
            shareMenu.setImages(list, i);
            shareMenu.show();
            shareMenu.onCleared();
        }
    }

    public void setFinishOnDismiss(boolean flag) {
        finishOnDismiss = flag;
    }

    /**
     * Removing first keeps at most one hide pending, so the bar disappears 500 ms after the last
     * call.
     */
    public void postHideProgress() {
        handler.removeCallbacks(hideProgressTask);
        handler.postDelayed(hideProgressTask, 500L);
    }

    public void hideProgress() {
        loading = false;
        if (progressBar.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            progressBar.startAnimation(animation);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Acts as a stop button while a page is loading and as a reload button otherwise.
     */
    public void refreshPage() {
        if (loading)
            webView.stopLoading();
        else
            webView.reload();
    }

    protected void updateBackground()
    {
        // The day color is set first, so the WebView has a background even when the day/night
        // theme is off. Night mode is still read from the app data in that case.
        webView.setBackgroundColor(resources.getColor(R.color.browser_fragment_bg));
        nightMode = appConfig.isNightModeToggled();
        if (useDayNightTheme) {
            if (nightMode)
                webView.setBackgroundColor(resources.getColor(R.color.browser_fragment_bg_night));
            else
                webView.setBackgroundColor(resources.getColor(R.color.browser_fragment_bg));
        }
    }

    public void onActivityCreated(Bundle bundle)
    {
        // The handler, context and app data must exist before the WebView is configured, because
        // its clients and setProgress use them.
        super.onActivityCreated(bundle);
        handler = new SafeHandler(this);
        hideProgressTask = new BrowserHideProgressTask(this);
        context = getActivity();
        appConfig = BaseAppData.getAppData();
        resources = context.getResources();
        customViewEnabled = appConfig.isAllowHtmlVideo();
        // The bridge object is created once per fragment instance, and it sends image lists back
        // to showImageList.
        if (jsObject == null)
        {
            jsObject = appConfig.createAppSession(context);
            jsObject.setImageListListener(this);
        }
        Bundle bundle1 = getArguments();
        String refer = null;
        String url = null;
        boolean flag;
        // A missing "bundle_url" becomes an empty string. Without any arguments, an empty URL
        // loads with hardware acceleration left on.
        if (bundle1 != null)
        {
            flag = bundle1.getBoolean("bunlel_no_hw_acceleration", false);
            url = bundle1.getString("bundle_url");
            if (url == null)
                url = "";
            useDayNightTheme = bundle1.getBoolean("bundle_use_day_night", false);
            refer = bundle1.getString("referer");
            adId = bundle1.getLong("ad_id", 0L);
        } else
        {
            flag = false;
            url = "";
        }
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setDownloadListener(new BrowserDownloadListener(this));
        WebSettingsBuilder.from(getActivity()).setHardwareAccelerationEnabled(!flag).apply(webView);
        appConfig.applyUserAgent(webView);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webChromeClient = new BrowserChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        // The bridge is exposed to page scripts only when LocalEventHandler.isApi17OrLater()
        // returns true.
        if (LocalEventHandler.isApi17OrLater())
            webView.addJavascriptInterface(jsObject, "TTAndroidObject");
        // Keeps the starting URL, which the WebView client passes to webPageListener on every page
        // start.
        currentUrl = url;
        // Created after the clients are attached but before loading starts. The clients check it
        // for null.
        webPageListener = new ViewState();
        AppUtil.loadUrlWithReferer(url, webView, refer, true);
    }

    public void onActivityResult(int i, int j, Intent intent)
    {
        // Results are also passed on to the chrome client once it exists.
        super.onActivityResult(i, j, intent);
        if (webChromeClient != null)
            webChromeClient.onActivityResult(i, j, intent);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.browser_fragment, viewgroup, false);
        progressBar = (ProgressBar)view.findViewById(R.id.ss_htmlprogessbar);
        webView = (WebView)view.findViewById(R.id.ss_webview);
        fullscreenContainer = (FullscreenVideoFrame)view.findViewById(R.id.customview_layout);
        fullscreenContainer.setListener(new BrowserFullscreenListener(this));
        return view;
    }

    public void onDestroy()
    {
        // Stops the image loader and clears the cache only if the image dialog was ever built.
        // Dropping shareMenu means a later showImageList rebuilds everything.
        super.onDestroy();
        if (jsBridgeHelper != null)
        {
            jsBridgeHelper.stop();
            jsBridgeHelper = null;
        }
        if (downloadHelper != null)
        {
            downloadHelper.clear();
            downloadHelper = null;
        }
        shareMenu = null;
    }

    public void onPause()
    {
        super.onPause();
        Activity activity = getActivity();
        // Leaving the page is reported only when the activity is finishing, not on a plain pause.
        if (adId > 0L && webPageListener != null && activity != null && activity.isFinishing())
            webPageListener.onLeave(webView, 0L, adId);
        WebViewUtils.pause(webView);
        WebViewStateHelper.onPause(getActivity(), webView);
        // The delayed block message is sent only while the activity stays alive.
        if (handler != null && activity != null && !activity.isFinishing())
            handler.sendEmptyMessageDelayed(10011, 0x1d4c0);
    }

    public void onResume()
    {
        if (webView != null)
        {
            // The block is lifted and the pending message cancelled before the WebView resumes.
            // updateBackground then re-reads night mode on every resume.
            webView.getSettings().setBlockNetworkLoads(false);
            if (handler != null)
                handler.removeMessages(10011);
        }
        super.onResume();
        WebViewUtils.resume(webView);
        if (jsBridgeHelper != null)
            jsBridgeHelper.resume();
        updateBackground();
    }

    public void onStop()
    {
        super.onStop();
        // Pauses the image loader; onResume resumes it.
        if (jsBridgeHelper != null)
            jsBridgeHelper.pause();
    }
}
