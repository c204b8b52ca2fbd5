/*
 * Splash screen that shows an optional cached splash ad, then either an app recommendation or the
 * main activity. The steps run as mHandler messages: onResume posts 101 after one second, and 101
 * runs checkAndShow. A shown splash ad posts 102 after its display time, and 102 runs
 * showSplashAd, which shows a recommendation or jumps to the main screen; 100 jumps directly.
 * isActive gates every message, and jumped makes the jump happen only once. Subclasses supply
 * getMainIntent and may override hooks such as shouldFinishOnPostCreate, isSkipAllowed and
 * shouldSkipAd.
 */
package com.ss.android.sdk.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.DigestUtils;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.ImageStorage;
import com.ss.android.newmedia.ad.AppAd;
import com.ss.android.newmedia.ad.AppRecommendation;
import com.ss.android.newmedia.ad.AppRecommendationManager;
import com.ss.android.newmedia.ad.SplashAd;
import com.ss.android.sdk.app.BindAppFragment;

public abstract class BaseSplashActivity extends BaseActivity implements HandlerCallback {
    /**
     * Cleared in onDestroy; after that, handleMessage and goToMainActivity do nothing.
     */
    protected volatile boolean isActive = true;
    /**
     * Lets the splash flow in onResume run only on the first resume after onCreate.
     */
    protected boolean pendingResume = true;
    /**
     * Set by the first goToMainActivity call, so a later handler message or click cannot start the
     * main activity again.
     */
    protected boolean jumped = false;
    /**
     * Marks app data that changed while showing an ad or prompt; it is saved with saveAll on pause
     * or when leaving.
     */
    protected boolean isAdShown = false;
    protected ImageView splashView;
    protected boolean adEnabled = true;
    protected boolean isSplashFlag = false;
    protected boolean isInitialSplash = false;
    protected boolean hasInitStarted = false;
    protected final Handler mHandler = new SafeHandler(this);

    @Override
    protected boolean isFeatureEnabled() {
        return false;
    }

    @Override
    protected boolean isReady() {
        // True only when onCreate kept this instance instead of relaunching itself.
        return this.isInitialSplash;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.isActive) {
            switch (msg.what) {
                case 100:
                    goToMainActivity();
                    return;
                case 101:
                    checkAndShow();
                    return;
                case 102:
                    showSplashAd();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Returns true only when a default splash ad exists and its stored image, keyed by the MD5 of
     * its URL, loads. It then shows the image with a fade-in, logs the show, prefetches the
     * tracking URL and schedules 102. Any missing piece returns false and nothing is shown.
     */
    boolean showAd() {
        AppRecommendationManager mgr = AppRecommendationManager.getInstance(this);
        SplashAd splash = mgr.getSplashAdDefault();
        if (splash == null) {
            return false;
        }
        String url = DigestUtils.md5(splash.url);
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        // display time in seconds, kept between 1 and 20
        long delay = splash.displayTime;
        if (delay < 1) {
            delay = 1;
        } else if (delay > 20) {
            delay = 20;
        }
        ImageStorage splashLoader = new ImageStorage(this);
        if (!splashLoader.isAvailable()) {
            return false;
        }
        Bitmap bmp = null;
        // Errors thrown while loading are only logged and treated the same as a missing image.
        try {
            bmp = splashLoader.loadBitmap(url, 640, 960);
            if (bmp == null) {
                Logger.debug("SplashActivity", "splash ad not ready");
            }
        } catch (Throwable t) {
            Logger.debug("SplashActivity", "load splash bitmap exception: " + t);
        }
        if (bmp == null) {
            return false;
        }
        BaseAppData.getAppData().setLastSyncTime(System.currentTimeMillis());
        EventLogger.onEventWithValue(this, "splash_ad", "show", splash.adId, 0L);
        AppUtil.prefetchUrl(splash.trackUrl, this);
        this.splashView.setImageBitmap(bmp);
        this.splashView.setVisibility(View.VISIBLE);
        this.splashView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.splash_fade_in));
        this.splashView.setOnClickListener(new SplashAdItemClickListener(this, splash));
        // Display time is in seconds: a value of 30 is clamped to 20, so 102 fires after 20000 ms,
        // and 0 becomes 1, so it fires after 1000 ms.
        this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(102), 1000 * delay);
        return true;
    }

    /**
     * Without a showable next app ad, it jumps to the main activity. Otherwise it records the ad's
     * package and time and replaces the content with BindAppFragment.
     */
    private void showSplashAd() {
        AppRecommendationManager mgr = AppRecommendationManager.getInstance(this);
        AppAd ad = mgr.nextAppAd();
        if (ad == null || !mgr.canShowAd(true) || !mgr.isAppAdShowable(ad)) {
            goToMainActivity();
            return;
        }
        this.isAdShown = true;
        BaseAppData.getAppData().setLastGuideApp(ad.packageName);
        BaseAppData.getAppData().setLastGuideAppTime(System.currentTimeMillis());
        BindAppFragment fragment = new BindAppFragment();
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(android.R.id.content, fragment);
        // The commit allows state loss so that a delayed message arriving after the state was
        // saved does not throw.
        trans.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.pendingResume && !this.jumped) {
            this.pendingResume = false;
            Intent intent = getIntent();
            if (this.isSplashFlag) {
                if (intent != null) {
                    Bundle b = intent.getExtras();
                    // A launch from a notification is logged as two events before the flow
                    // continues.
                    if (b != null && b.getBoolean("from_notification")) {
                        EventLogger.onEvent(this, "more_tab", "notify_click");
                        EventLogger.onEvent(this, "apn", "recall");
                    }
                }
                initIfNeeded();
                if (shouldFinishOnPostCreate()) {
                    goToMainActivity();
                } else {
                    scheduleDelayedSwitch();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending steps are dropped and isActive is cleared, so a late message cannot act on a
        // destroyed activity.
        this.mHandler.removeMessages(100);
        this.mHandler.removeMessages(101);
        this.mHandler.removeMessages(102);
        this.isActive = false;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.isAdShown) {
            BaseAppData.getAppData().saveAll(this);
            this.isAdShown = false;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // When a subclass returns true, the splash is skipped right after creation.
        if (shouldFinishOnPostCreate()) {
            goToMainActivity();
        }
    }

    protected boolean shouldFinishOnPostCreate() {
        return false;
    }

    protected void initSplashView() {
        this.splashView = (ImageView) findViewById(R.id.splash_view);
    }

    protected void initAdStats() {
        BaseAppData.getAppData().initOnce(this);
    }

    protected void initIfNeeded() {
        if (!this.hasInitStarted) {
            initAdStats();
            this.hasInitStarted = true;
        }
    }

    public boolean isSplashFlagSet() {
        return this.isSplashFlag;
    }

    /**
     * isSplashFlag is set before anything reads it, and the run flags are reset for a fresh
     * launch.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.isSplashFlag = true;
        setContentView(R.layout.splash_activity);
        this.isActive = true;
        this.pendingResume = true;
        this.jumped = false;
        initSplashView();
        // Only bit 2097152 of the launch flags is tested. With no intent, or with that bit set,
        // the activity stays; otherwise it finishes and starts itself again with the added flags.
        int flags = (intent != null ? intent.getFlags() : 0) & 2097152;
        if (intent == null || flags != 0) {
            if (this.isSplashFlag) {
                this.isInitialSplash = true;
                initIfNeeded();
                return;
            }
            showNetworkDialog();
            return;
        }
        // relaunch once with the reset-task and new-task flags set
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // NEW_TASK is needed because the activity finishes before it starts the relaunch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(null);
        finish();
        startActivity(intent);
    }

    protected abstract Intent getMainIntent();

    private AppRecommendation getSplashAdConfig() {
        return AppRecommendationManager.getInstance(this).getAreaAd("sdk_splash", "splash");
    }

    protected boolean hasSplashAd() {
        return getSplashAdConfig() != null;
    }

    protected boolean isSkipAllowed() {
        return false;
    }

    protected boolean shouldSkipAd() {
        return false;
    }

    /**
     * Returns false at once when ads are disabled. Otherwise it calls showAd, which shows the ad
     * and schedules 102 as a side effect. Waiting continues if that succeeds, or if an area ad
     * config exists and shouldSkipAd returns true. With the default shouldSkipAd, a failed showAd
     * means no waiting.
     */
    private boolean shouldWaitForAd() {
        boolean waitForSplashAd = true;
        if (!this.adEnabled) {
            return false;
        }
        if (!showAd() && (!hasSplashAd() || !shouldSkipAd())) {
            waitForSplashAd = false;
        }
        return waitForSplashAd;
    }

    protected void checkAndShow() {
        // When no splash ad holds the screen, the flow goes straight to the recommendation step
        // without waiting for 102.
        if (!shouldWaitForAd()) {
            showSplashAd();
        }
    }

    protected void scheduleDelayedSwitch() {
        // When the shortcut prompt is shown, 101 is not posted and the flow waits on that dialog.
        if (isSkipAllowed() && showShortcutDialog()) {
            return;
        }
        this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(101), 1000);
    }

    protected void showNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ss_hint);
        builder.setMessage(R.string.ss_hint_confirm_use_network);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ss_confirm, new NetworkConfigClickListener(this, this));
        builder.setNegativeButton(R.string.ss_label_quit, null);
        builder.show().setOnDismissListener(new SplashAdDismissListener(this));
    }

    protected boolean showShortcutDialog() {
        BaseAppData appData = BaseAppData.getAppData();
        // The prompt appears at most once, since it is marked shown before the dialog opens;
        // isAdShown makes that mark get saved.
        if (!appData.isNonFlymeDevice() || appData.isAppShortcutShown()) {
            return false;
        }
        appData.setAppShortcutShown(true);
        this.isAdShown = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.ss_hint_add_app_shortcut);
        builder.setPositiveButton(R.string.ss_confirm, new MarketOpenListener(this, this));
        builder.setNegativeButton(R.string.ss_cancel, null);
        builder.show().setOnDismissListener(new SplashAdCloseListener(this));
        return true;
    }

    public void goToMainActivity() {
        this.mHandler.removeMessages(100);
        if (!this.jumped) {
            this.jumped = true;
            if (this.isActive) {
                // Pending app data is saved first, and the splash finishes before the main intent
                // starts.
                if (this.isAdShown) {
                    BaseAppData.getAppData().saveAll(this);
                    this.isAdShown = false;
                }
                if (!isFinishing()) {
                    finish();
                }
                startActivity(getMainIntent());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 is the browser opened for a web splash ad; whatever it returns, the flow
        // moves on to the recommendation step.
        if (requestCode == 101) {
            this.mHandler.sendEmptyMessage(102);
        }
    }

    /**
     * Back presses are ignored while the splash runs.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Stops the automatic steps, then tries the ad's open URL first. Failing that, type 2 opens
     * its web URL in BrowserActivity, type 1 launches or downloads an app, and any other type
     * moves on with 102.
     */
    void onAdClick(SplashAd splash) {
        EventLogger.onEventWithValue(this, "splash_ad", "click", splash.adId, 0L);
        this.mHandler.removeMessages(100);
        this.mHandler.removeMessages(102);
        if (!StringUtils.isEmpty(splash.openUrl)) {
            try {
                Intent i1 = new Intent(Intent.ACTION_VIEW);
                i1.setData(Uri.parse(splash.openUrl));
                startActivity(i1);
                finish();
                return;
            } catch (Exception e) {
                // fall through to the ad type handling
            }
        }
        if (2 == splash.adType) {
            String url = splash.webUrl;
            // An empty or non-http(s) web URL moves the flow on instead of opening the browser.
            if (StringUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
                this.mHandler.sendEmptyMessage(102);
                return;
            }
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.setData(Uri.parse(splash.webUrl));
            if (!StringUtils.isEmpty(splash.webTitle)) {
                intent.putExtra("title", splash.webTitle);
            }
            intent.putExtra("orientation", splash.orientation);
            startActivityForResult(intent, 101);
        } else if (1 != splash.adType) {
            this.mHandler.sendEmptyMessage(102);
        } else {
            // An installed app is launched directly; if launching throws, the download handling
            // below runs instead.
            if (!StringUtils.isEmpty(splash.packageName) && AppUtils.isInstalled(this, splash.packageName)) {
                try {
                    startActivity(AppUtils.getLaunchIntent(this, splash.packageName));
                    finish();
                    return;
                } catch (Exception e) {
                    // fall through to the download handling
                }
            }
            // Without alert text, the download opens at once and the flow moves on; with alert
            // text, a dialog's two buttons take over.
            if (StringUtils.isEmpty(splash.alertText)) {
                AppUtil.openUrl(splash.downloadUrl, splash.appName, this, true);
                this.mHandler.sendEmptyMessage(102);
                EventLogger.onEventWithValue(this, "splash_ad", "download_confirm", splash.adId, 0L);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(splash.alertText);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.splash_app_download_confirm, new SplashAdDownloadConfirmListener(this, splash));
                builder.setNegativeButton(R.string.splash_app_download_cancel, new SplashAdDownloadCancelListener(this, splash));
                builder.create().show();
            }
        }
    }
}
