/*
 * A splash screen that shows a dialog recommending login to a signed-out user on early launches,
 * then moves on to the main screen. checkAndShow chooses between that dialog and the normal
 * splash. onAction starts phone or platform login with request codes 102 to 107, and
 * onActivityResult logs success, records the auth value or contacts flag, and moves on.
 * getMainIntent copies the flags gathered along the way into the intent supplied by
 * buildLaunchIntent.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AuthIntroDialog;
import com.ss.android.article.base.app.IntroActionListener;
import com.ss.android.common.component.ComponentManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.ImageStorage;
import com.ss.android.sdk.activity.AuthorizeActivity;
import com.ss.android.sdk.activity.BaseSplashActivity;
import com.ss.android.sdk.app.SpipeData;

public abstract class RecommendLoginBaseActivity extends BaseSplashActivity implements IntroActionListener {
    private AvatarLoader avatarLoader;
    private AvatarCache imageFetcher;
    private ImageView headImage;
    private TextView nameText;
    /**
     * Set in initAdStats when the launching intent carried view_update, and passed on to the main
     * intent.
     */
    private boolean viewUpdateFlag = false;
    /**
     * Set once a phone or platform login screen has been started, so that dismissing the dialog
     * does not jump to the main screen while that screen is open.
     */
    private boolean platformLaunched = false;
    /**
     * Holds the positive auth_ext_value from a platform login; 0 means none, and then nothing is
     * forwarded.
     */
    private int authExtValue = 0;
    /**
     * Set when the phone login result reports a login flow, so the main intent gets
     * prompt_upload_contacts.
     */
    private boolean uploadContactsFlag = false;

    /**
     * Subclasses supply the main-screen intent; if they return null, getMainIntent adds no extras.
     */
    protected abstract Intent buildLaunchIntent();

    /**
     * True only when a last version code is recorded and is below 360. For example, 200 gives
     * true, while 0 or 400 give false. checkAndShow uses this to decide which introduction count
     * shows the dialog.
     */
    private boolean getSplashAdConfig() {
        ArticleAppData data = ArticleAppData.getAppData();
        return data.getLastVersionCode() > 0 && data.getLastVersionCode() < 360;
    }

    /**
     * Relies on the views and loader created in initSplashView. When the user is signed out, the
     * views keep the visibility given by the layout.
     */
    private void bindUserInfo() {
        SpipeData spipeData = SpipeData.getInstance();
        if (spipeData.isLoggedIn()) {
            this.headImage.setVisibility(View.VISIBLE);
            this.nameText.setVisibility(View.VISIBLE);
            //设置用户头像和用户名
            this.avatarLoader.displayImage(this.headImage, spipeData.getAvatarUrl());
            this.nameText.setText(spipeData.getScreenName());
        }
    }

    @Override // com.ss.android.article.base.app.IntroActionListener
    public void onAction(String platformAction) {
        int platformRequest = -1;
        boolean needGetUserInfo = false;
        if ("mobile".equals(platformAction)) {
            this.platformLaunched = true;
            MobileActivity.launchFromActivity(this, 107);
            return;
        }
        if ("sina_weibo".equals(platformAction)) {
            needGetUserInfo = true;
            platformRequest = 102;
        } else if ("qq_weibo".equals(platformAction)) {
            needGetUserInfo = true;
            platformRequest = 103;
        } else if ("qzone_sns".equals(platformAction)) {
            needGetUserInfo = true;
            platformRequest = 104;
        } else if ("renren_sns".equals(platformAction)) {
            needGetUserInfo = true;
            platformRequest = 105;
        } else if ("kaixin_sns".equals(platformAction)) {
            needGetUserInfo = true;
            platformRequest = 106;
        }
        if (!needGetUserInfo) {
            this.adEnabled = false;
            goToMainActivity();
            return;
        }
        Intent intent = new Intent(this, AuthorizeActivity.class);
        intent.putExtra("platform", platformAction);
        startActivityForResult(intent, platformRequest);
        this.platformLaunched = true;
    }

    void logEvent(String tag, String label) {
        EventLogger.onEvent(this, tag, label);
    }

    protected void logNewTab(String label) {
        logEvent("new_tab", label);
    }

    @Override
    protected boolean isSkipAllowed() {
        return true;
    }

    @Override
    protected void checkAndShow() {
        ArticleAppData data = ArticleAppData.getAppData();
        if (!SpipeData.getInstance().isLoggedIn()
                && (getSplashAdConfig() && data.getIntroductionCount() == 0 ||
                !getSplashAdConfig() && data.getIntroductionCount() == 1)) {
            this.isAdShown = true;
            this.adEnabled = false;
            logNewTab("recommend_show");
            AuthIntroDialog d = new AuthIntroDialog(this);
            d.setCanceledOnTouchOutside(false);
            d.show();
            // The listener is attached after show(); dismissing the dialog leads to showSplashAd.
            d.setOnDismissListener(new RecommendDismissListener(this));
        } else {
            super.checkAndShow();
        }
        // The count stops growing at 2, so later launches never match 0 or 1 and never show the
        // dialog again.
        if (data.getIntroductionCount() <= 1) {
            data.increaseIntroductionCount();
        }
    }

    /**
     * If a login screen was launched, onActivityResult handles the move to the main screen
     * instead.
     */
    void showSplashAd() {
        if (!this.platformLaunched) {
            this.adEnabled = false;
            goToMainActivity();
        }
    }

    @Override
    protected final Intent getMainIntent() {
        Intent intent = buildLaunchIntent();
        if (intent != null) {
            if (this.viewUpdateFlag) {
                intent.putExtra("view_update", true);
            }
            if (this.authExtValue > 0) {
                intent.putExtra("sso_auth_ext_value", this.authExtValue);
            }
            if (this.uploadContactsFlag) {
                intent.putExtra("prompt_upload_contacts", true);
            }
        }
        return intent;
    }

    @Override
    protected boolean shouldFinishOnPostCreate() {
        Intent intent = getIntent();
        return intent != null && intent.getBooleanExtra("quick_launch", false);
    }

    @Override
    protected void initSplashView() {
        super.initSplashView();
        this.headImage = (ImageView) findViewById(R.id.head);
        this.nameText = (TextView) findViewById(R.id.name);
        Resources res = getResources();
        int dimensionPixelSize = res.getDimensionPixelSize(R.dimen.splash_avatar_size);
        int cornerRadiusPixels = res.getDimensionPixelSize(R.dimen.splash_avatar_corner);
        this.imageFetcher = new AvatarCache();
        // Both pixel sizes and a default round-head drawable are passed to the avatar loader used
        // by bindUserInfo.
        this.avatarLoader = new AvatarLoader(R.drawable.default_round_head, this.imageFetcher, new ImageStorage(this), dimensionPixelSize, false, cornerRadiusPixels, true);
    }

    @Override
    protected void initAdStats() {
        super.initAdStats();
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("view_update", false)) {
            this.viewUpdateFlag = true;
        }
        ArticleAppData options = ArticleAppData.getAppData();
        options.initOnce(this);
        ComponentManager.getInstance(this).start();
        options.notifyDetailStates();
        options.clearCaches();
        bindUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 102 || requestCode == 103 || requestCode == 104 || requestCode == 105 || requestCode == 106) {
            int extValue = 0;
            SpipeData spipeData = SpipeData.getInstance();
            if (spipeData != null) {
                if (requestCode == 102 && spipeData.isPlatformBound("sina_weibo")) {
                    logNewTab("recommend_login_sina_success");
                }
                if (requestCode == 103 && spipeData.isPlatformBound("qq_weibo")) {
                    logNewTab("recommend_login_qq_success");
                }
                if (requestCode == 104 && spipeData.isPlatformBound("qzone_sns")) {
                    logNewTab("recommend_login_qzone_sucess");
                }
                if (requestCode == 105 && spipeData.isPlatformBound("renren_sns")) {
                    logNewTab("recommend_login_renren_sucess");
                }
                if (requestCode == 106 && spipeData.isPlatformBound("kaixin_sns")) {
                    logNewTab("recommend_login_kaixin_sucess");
                }
            }
            // Canceled or empty results leave the value at 0.
            if (resultCode == Activity.RESULT_OK && data != null) {
                extValue = data.getIntExtra("auth_ext_value", 0);
            }
            // Only a positive value replaces the stored one, so an empty result keeps an earlier
            // value.
            if (extValue > 0) {
                this.authExtValue = extValue;
            }
            this.adEnabled = false;
            goToMainActivity();
        } else if (requestCode == 107) {
            if (MobileActivity.isLoginFlow(data)) {
                this.uploadContactsFlag = true;
            }
            goToMainActivity();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a destroy that happens before initSplashView has created the
        // loader and cache.
        if (this.avatarLoader != null) {
            this.avatarLoader.release();
        }
        if (this.imageFetcher != null) {
            this.imageFetcher.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Avatar loading resumes here and pauses in onStop, and the loader is released in
        // onDestroy.
        if (this.avatarLoader != null) {
            this.avatarLoader.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.avatarLoader != null) {
            this.avatarLoader.pause();
        }
    }
}
