/*
 * Hosts the favorites screen with three tabs, article, image and essay, each backed by a fragment
 * that is created in its own container on first use and afterwards only shown or hidden. initViews
 * fetches the app data and account singleton, registers for login changes, builds the title bar,
 * tabs and login-tip banner, and then reads the intent to open the requested tab. onNewIntent
 * switches tabs for later launches. The title bar's edit button is driven through setEditable. A
 * login banner stays visible while the user is signed out until a login status callback hides it.
 * onResult shows a lazily built FullImageDialog, and imageCache and loginHelper follow the
 * activity lifecycle.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.app.FavoriteHost;
import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.app.FullImageDialog;
import com.ss.android.newmedia.app.LargeImageLoader;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.SplashAdActivity;
import com.ss.android.article.base.app.StringPairCallback;
import com.ss.android.sdk.app.LoginStateListener;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.app.SpipeData;

public class FavoriteActivity extends BaseTitleActivity implements FavoriteHost, LoginStateListener, StringPairCallback {
    ArticleAppData appData;

    /**
     * Cleared by setEditable whenever the edit label is reset.
     */
    boolean editMode = false;
    /**
     * Each tab fragment stays null until its tab is first opened and is then reused by later tab
     * switches.
     */
    FavoriteArticleFragment articleFragment = null;
    FavoriteImageFragment imageFragment = null;
    EssayListFragment essayFragment = null;
    private TextView articleTab;
    private TextView imageTab;
    private TextView essayTab;
    private View articleContainer;
    private View imageContainer;
    private View essayContainer;
    private View articleDivider;
    private View imageEssayDivider;
    private View tabLayoutDivider;
    /**
     * Set from the intent's "from_notification" extra and consumed by the next onResume.
     */
    private boolean fromNotification = false;

    protected TextView loginTipButton;
    protected ImageView closeTipButton;
    protected View loginTipView;
    protected View tipLayout;
    protected TextView tipText;
    protected FullImageDialog loginDialog;
    protected AvatarCache imageCache;
    protected LargeImageLoader loginHelper;
    private SpipeData accountManager;
    /**
     * When set, the next login reported to onStatus logs a success event and clears this flag.
     */
    boolean pendingLoginTipLog = false;
    
    /**
     * Only changes container visibility; the fragments are shown and hidden separately by the
     * transaction methods.
     */
    private void showOnly(View on, View off1, View off2) {
        on.setVisibility(View.VISIBLE);
        off1.setVisibility(View.GONE);
        off2.setVisibility(View.GONE);
    }
    
    /**
     * Builds one transaction that shows on and hides the other two, skipping any that are still
     * null, and commits it.
     */
    private void switchFragments(BaseFragment2 on, BaseFragment2 off1, BaseFragment2 off2) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (on != null) {
            ft.show(on);
        }
        if (off1 != null) {
            ft.hide(off1);
        }
        if (off2 != null) {
            ft.hide(off2);
        }
        ft.commit();
    }
    
    /**
     * Creates the article fragment in its container with replace on first use, then shows it and
     * hides the other two in the same transaction, and marks only the article tab selected.
     * Container visibility is left alone here; selectArticleTab pairs this with showOnly.
     */
    private void showArticleFragment(){
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        if (articleFragment == null) {
            articleFragment = new FavoriteArticleFragment();
            ft.replace(R.id.favorite_article, articleFragment);
        }
        ft.show(articleFragment);
        if (imageFragment != null) {
            ft.hide(imageFragment);
        }
        if (essayFragment != null) {
            ft.hide(essayFragment);
        }
        ft.commit();

        articleTab.setSelected(true);
        imageTab.setSelected(false);
        essayTab.setSelected(false);
    }
    
    /**
     * Same steps as showArticleFragment, for the image fragment and its container.
     */
    private void showImageFragment(){
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        if (imageFragment == null) {
            imageFragment = new FavoriteImageFragment();
            ft.replace(R.id.favorite_image, imageFragment);
        }
        ft.show(imageFragment);
        if (articleFragment != null) {
            ft.hide(articleFragment);
        }
        if (essayFragment != null) {
            ft.hide(essayFragment);
        }
        ft.commit();

        articleTab.setSelected(false);
        imageTab.setSelected(true);
        essayTab.setSelected(false);
    }
    
    /**
     * Same steps as showArticleFragment, for the essay fragment and its container.
     */
    private void showEssayFragment(){
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        if (essayFragment == null) {
            essayFragment = new EssayListFragment();
            ft.replace(R.id.favorite_essay, essayFragment);
        }
        ft.show(essayFragment);
        if (articleFragment != null) {
            ft.hide(articleFragment);
        }
        if (imageFragment != null) {
            ft.hide(imageFragment);
        }
        ft.commit();

        articleTab.setSelected(false);
        imageTab.setSelected(false);
        essayTab.setSelected(true);
    }
    
    void logTabEvent(String tag) {

        EventLogger.onEvent(this, "favorite_tab", tag);
    }

    /**
     * handleIntent must run after this, because the show methods set the selected state on the tab
     * views found here.
     */
    private void initViews3() {
        initTitleBar();
        
        articleTab = (TextView) findViewById(R.id.favorite_title_article);
        imageTab = (TextView) findViewById(R.id.favorite_title_image);
        essayTab = (TextView) findViewById(R.id.favorite_title_essay);
        articleContainer = findViewById(R.id.favorite_article);
        imageContainer = findViewById(R.id.favorite_image);
        essayContainer = findViewById(R.id.favorite_essay);
        articleDivider = findViewById(R.id.article_image_divider);
        imageEssayDivider = findViewById(R.id.image_essay_divider);
        tabLayoutDivider = findViewById(R.id.tab_layout_divider);
        
        articleTab.setOnClickListener(new FavoriteMenuClickListener(this));
        
        imageTab.setOnClickListener(new FavoriteSecondClickListener(this));
        
        essayTab.setOnClickListener(new FavoriteThirdClickListener(this));
        
        closeTipButton = (ImageView) findViewById(R.id.tip_close_btn);
        loginTipButton = (TextView) findViewById(R.id.tip_login_btn);
        loginTipView = findViewById(R.id.show_login_tip);
        tipLayout = findViewById(R.id.tip_text_layout);
        tipText = (TextView) findViewById(R.id.tip_text);

        // Setting a listener makes tipLayout clickable, so taps on the banner body stop there
        // instead of reaching the views underneath.
        tipLayout.setOnClickListener(new FavoriteNoopClickListener(this));
        
        loginTipButton.setOnClickListener(new LoginTipBannerClickListener(this));
        
        closeTipButton.setOnClickListener(new LoginTipBannerCloseListener(this));
        
        updateLoginTip();
    }
    
    /**
     * The banner shows only when the user is signed out and the app has not yet shown its login
     * dialog. Showing it also sets the app's setShowLoginDlgWhenFavor flag to true.
     */
    private void updateLoginTip() {
        if (!accountManager.isLoggedIn() && !appData.isLoginDialogShown()) {
            loginTipView.setVisibility(View.VISIBLE);
            appData.setShowLoginDlgWhenFavor(true);
        } else {
            loginTipView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Ends with setEditable(false, false), which resets the label to edit and disables the button
     * until a caller enables it.
     */
    private void initTitleBar() {
        backButton.setOnClickListener(new FavoriteBackClickListener(this));
        
        titleText.setText(R.string.title_favorite);
        
        rightText.setText(R.string.favorite_btn_edit);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new FavoriteEditToggleListener(this));
        
        setEditable(false, false);
    }
    
    /**
     * The type extra defaults to 1, the article tab, and a type other than 1, 2 or 3 opens no
     * fragment. imageCache is created here, before any tab is shown, and is later handed to the
     * loader built in onResult.
     */
    private void handleIntent() {
        int type = 1;
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("intent_favorite_type", 1);
            if (intent.getBooleanExtra("from_notification", false)) {
                fromNotification = true;
            }
        }
        imageCache = new AvatarCache();
        switch (type) {
        case 1:
            showArticleFragment();
            break;
        case 2:
            showImageFragment();
            break;
        case 3:
            showEssayFragment();
            break;
        }
    }
    
    /**
     * On a first visit the tab goes through showArticleFragment with editing reset and disabled. A
     * later visit reuses the fragment and calls setEditableState(true) on it. Either way only the
     * article container stays visible.
     */
    final void selectArticleTab() {
        if (articleFragment == null) {
            setEditable(false, false);
            showArticleFragment();
        } else {
            switchFragments(articleFragment, imageFragment, essayFragment);
            articleTab.setSelected(true);
            imageTab.setSelected(false);
            essayTab.setSelected(false);
            articleFragment.setEditableState(true);
        }
        showOnly(articleContainer, imageContainer, essayContainer);
    }
    
    /**
     * Same pattern as selectArticleTab, except that a reused image fragment gets
     * notifyActivityEmpty(true).
     */
    final void selectImageTab() {
        if (imageFragment == null) {
            setEditable(false, false);
            showImageFragment();
        } else {
            switchFragments(imageFragment, articleFragment, essayFragment);
            articleTab.setSelected(false);
            imageTab.setSelected(true);
            essayTab.setSelected(false);
            imageFragment.notifyActivityEmpty(true);
        }
        showOnly(imageContainer, articleContainer, essayContainer);
    }
    
    /**
     * Same pattern for the essay tab, calling notifyActivityEmpty(true) on a reused fragment.
     */
    final void selectEssayTab() {
        if (essayFragment == null) {
            setEditable(false, false);
            showEssayFragment();
        } else {
            switchFragments(essayFragment, articleFragment, imageFragment);
            articleTab.setSelected(false);
            imageTab.setSelected(false);
            essayTab.setSelected(true);
            essayFragment.notifyActivityEmpty(true);
        }
        showOnly(essayContainer, articleContainer, imageContainer);
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        
        // appData and accountManager must be ready before initViews3, whose updateLoginTip reads
        // both.
        appData = ArticleAppData.getAppData();
        
        accountManager = SpipeData.getInstance();
        // Registering here routes login changes to onStatus, which hides the banner.
        accountManager.addLoginListener(this);

        initViews3();
        
        handleIntent();
    }
    
    @Override
    public void onStatus(boolean login, int platform) {

        // Only a login hides the banner; a logout report changes nothing here, and nothing runs
        // once the views are no longer valid.
        if (isViewValid()) {
            if (login) {
                loginTipView.setVisibility(View.GONE);
                if (pendingLoginTipLog) {
                    pendingLoginTipLog = false;
                    logTabEvent("login_tip_banner_success");
                }
            }
        }
    }

    /**
     * The label and editMode are reset unless the call comes from a fragment that cannot edit.
     * Example: (false, false) resets and disables the button; (true, false) keeps the current
     * label and editMode and enables it; (true, true) resets and enables.
     */
    public void setEditable(boolean fromFragment, boolean canEdit) {
        if (!fromFragment || canEdit) {
            rightText.setText(R.string.favorite_btn_edit);
            editMode = false;
        }
        rightText.setEnabled(fromFragment);
    }
    
    
    @Override
    protected int getLayoutResId() {
        return R.layout.favorite_activity;
    }

    @Override
    protected int getWindowBgColor() {
        return R.color.activity_bg_color;
    }

    @Override
    protected int getWindowBgColorNight() {
        return R.color.activity_bg_color_night;
    }

    /**
     * Does nothing for an empty platform string, a destroyed activity or a dialog that is already
     * showing. The dialog and its LargeImageLoader are built once, sharing imageCache, and the
     * loader is kept in loginHelper so the lifecycle methods can pause, resume and stop it.
     */
    @Override
    public void onResult(String platform, String error) {
        if (!com.ss.android.common.util.StringUtils.isEmpty(platform) && !isActivityDestroyed() && (loginDialog == null || !loginDialog.isShowing())) {
            if (loginDialog == null) {
                ImageFileHelper imageFileHelper = new ImageFileHelper(this);
                loginDialog = new FullImageDialog(this, imageFileHelper);
                loginHelper = new LargeImageLoader(this, imageCache, 
                        imageFileHelper, loginDialog, loginDialog);
                loginDialog.setLoader(loginHelper);
            }
            loginDialog.addImage(platform, error);
            loginDialog.show();
            loginDialog.onCleared();
        }
    }
    
    @Override
    protected void applyTheme() {
        super.applyTheme();
        
        Resources res = getResources();

        // A color state list is used so each tab's text color can follow the selected state set by
        // the show and select methods.
        articleTab.setTextColor(res.getColorStateList(ThemeUtils.getThemedResId(R.color.social_profile_middle_name_text, nightMode)));
        imageTab.setTextColor(res.getColorStateList(ThemeUtils.getThemedResId(R.color.social_profile_middle_name_text, nightMode)));
        essayTab.setTextColor(res.getColorStateList(ThemeUtils.getThemedResId(R.color.social_profile_middle_name_text, nightMode)));
        ViewUtils.setBackgroundResource(tipLayout, ThemeUtils.getThemedResId(R.color.login_tip_bg, nightMode));
        tipText.setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.login_tip_text_color, nightMode)));
        loginTipButton.setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.login_tip_btn_color, nightMode)));
        closeTipButton.setImageResource(ThemeUtils.getThemedResId(R.drawable.tip_close_icon, nightMode));
        ViewUtils.setBackgroundResource(loginTipButton, ThemeUtils.getThemedResId(R.drawable.tip_login_btn, nightMode));
        
        // One themed divider color is shared by all three divider views.
        int divideColor = res.getColor(ThemeUtils.getThemedResId(R.color.divider, nightMode));
        articleDivider.setBackgroundColor(divideColor);
        imageEssayDivider.setBackgroundColor(divideColor);
        tabLayoutDivider.setBackgroundColor(divideColor);
    }

    @Override
    public void onBackPressed() {
        // Returning early keeps a second back press during finishing from starting another launch.
        if (isFinishing()) {
            return;
        }
        
        Intent intent = null;
        
        // When this is the last activity in its task, the app's launch intent from AppUtils is
        // started after finishing; otherwise the slide-out animation runs instead.
        if (isTaskRoot()) {
            intent = AppUtils.getLaunchIntent(this, getPackageName());
        }
        
        finish();
        if (intent != null) {
            startActivity(intent);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageCache != null) {
            imageCache.clear();
        }
        if (loginHelper != null) {
            loginHelper.stop();
        }
    }

    /**
     * Existing fragments are reused here. The type extra picks a tab the same way handleIntent
     * does, defaulting to 1 and ignoring other values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            switch (intent.getIntExtra("intent_favorite_type", 1)) {
            case 1:
                selectArticleTab();
                break;
            case 2:
                selectImageTab();
                break;
            case 3:
                selectEssayTab();
                break;
            }
            if (intent.getBooleanExtra("from_notification", false)) {
                fromNotification = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        if (loginHelper != null) {
            loginHelper.resume();
        }
        // fromNotification is cleared right after use, so only the first resume after a
        // notification launch passes true.
        SplashAdActivity.checkSplashAd(this, fromNotification);
        fromNotification = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (loginHelper != null) {
            loginHelper.pause();
        }
    }
}
