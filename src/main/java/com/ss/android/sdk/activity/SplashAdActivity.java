package com.ss.android.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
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
import com.ss.android.newmedia.ImageStorage;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.ad.AppRecommendationManager;
import com.ss.android.newmedia.ad.SplashAd;

/**
 * Shows a splash ad over the app when the user comes back to it after a while. Screens call
 * checkSplashAd (under several names) from onResume; the ad shows when one is due and its image
 * is cached, for its display time (1 to 20 s), and message 103 closes the screen. A tap opens the
 * ad's page or app like the launch splash does.
 */
public class SplashAdActivity extends BaseActivity implements HandlerCallback {
    static final int MSG_CLOSE = 103;

    final SafeHandler handler = new SafeHandler(this);
    private ImageView splashView;

    /**
     * Starts this screen over the activity when a splash ad is due. Nothing shows when skip is
     * set (the screen was opened from a notification), or over a splash screen.
     */
    public static void checkSplashAd(Activity activity, boolean skip) {
        if (activity == null || skip || activity.isFinishing()
                || activity instanceof SplashAdActivity || activity instanceof BaseSplashActivity) {
            return;
        }
        try {
            // false: the leave interval since the app was last paused applies.
            if (!AppRecommendationManager.getInstance(activity).hasSplashAd(false)) {
                return;
            }
            activity.startActivity(new Intent(activity, SplashAdActivity.class));
            activity.overridePendingTransition(R.anim.splash_fade_in, 0);
        } catch (Exception e) {
            Logger.debug("SplashAdActivity", "check splash ad exception: " + e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        this.splashView = (ImageView) findViewById(R.id.splash_view);
        if (!showAd()) {
            finish();
        }
    }

    private boolean showAd() {
        SplashAd ad = AppRecommendationManager.getInstance(this).getSplashAdDefault();
        if (ad == null || this.splashView == null) {
            return false;
        }
        String key = DigestUtils.md5(ad.url);
        ImageStorage storage = new ImageStorage(this);
        if (StringUtils.isEmpty(key) || !storage.isAvailable()) {
            return false;
        }
        Bitmap bitmap = null;
        try {
            bitmap = storage.loadBitmap(key, 640, 960);
        } catch (Throwable t) {
            Logger.debug("SplashAdActivity", "load splash bitmap exception: " + t);
        }
        if (bitmap == null) {
            return false;
        }
        long seconds = ad.displayTime;
        if (seconds < 1) {
            seconds = 1;
        } else if (seconds > 20) {
            seconds = 20;
        }
        BaseAppData.getAppData().setLastSyncTime(System.currentTimeMillis());
        EventLogger.onEvent(this, "splash_ad", "show", ad.adId, 0L);
        AppUtil.prefetchUrl(ad.trackUrl, this);
        this.splashView.setImageBitmap(bitmap);
        this.splashView.setVisibility(View.VISIBLE);
        this.splashView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.splash_fade_in));
        this.splashView.setOnClickListener(new SplashAdClickListener(this, ad));
        this.handler.sendEmptyMessageDelayed(MSG_CLOSE, seconds * 1000L);
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_CLOSE && !isFinishing()) {
            finish();
        }
    }

    /** A tap on the ad: its open URL, else its page (type 2) or its app (type 1). */
    void onAdClick(SplashAd ad) {
        EventLogger.onEvent(this, "splash_ad", "click", ad.adId, 0L);
        this.handler.removeMessages(MSG_CLOSE);
        if (!StringUtils.isEmpty(ad.openUrl)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(ad.openUrl));
                startActivity(intent);
                finish();
                return;
            } catch (Exception e) {
                // not openable: the ad's type decides below
            }
        }
        if (ad.adType == 2) {
            String url = ad.webUrl;
            if (StringUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
                this.handler.sendEmptyMessage(MSG_CLOSE);
                return;
            }
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.setData(Uri.parse(url));
            if (!StringUtils.isEmpty(ad.webTitle)) {
                intent.putExtra("title", ad.webTitle);
            }
            intent.putExtra("orientation", ad.orientation);
            startActivity(intent);
            finish();
        } else if (ad.adType == 1) {
            if (!StringUtils.isEmpty(ad.packageName) && AppUtils.isInstalled(this, ad.packageName)) {
                try {
                    startActivity(AppUtils.getLaunchIntent(this, ad.packageName));
                    finish();
                    return;
                } catch (Exception e) {
                    // fall back to the download
                }
            }
            if (StringUtils.isEmpty(ad.alertText)) {
                AppUtil.openUrl(ad.downloadUrl, ad.packageName, this, true);
                this.handler.sendEmptyMessage(MSG_CLOSE);
                EventLogger.onEvent(this, "splash_ad", "download_confirm", ad.adId, 0L);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(ad.alertText);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.splash_app_download_confirm, new SplashDownloadConfirmListener(this, ad));
                builder.setNegativeButton(R.string.splash_app_download_cancel, new SplashDownloadCancelListener(this, ad));
                builder.create().show();
            }
        } else {
            this.handler.sendEmptyMessage(MSG_CLOSE);
        }
    }

    @Override
    public void onBackPressed() {
        this.handler.removeMessages(MSG_CLOSE);
        finish();
    }

    @Override
    protected void onDestroy() {
        this.handler.removeMessages(MSG_CLOSE);
        super.onDestroy();
    }
}
