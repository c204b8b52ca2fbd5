package com.ss.android.article.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.slidingmenu.lib.SlidingMenu;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.DownloadAwareActivity;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleListCallbacks;
import com.ss.android.article.base.app.CategoryChangeListener;
import com.ss.android.article.base.app.CategoryManager;
import com.ss.android.article.base.app.CategoryScrollLayout;
import com.ss.android.article.base.app.ContactsHelper;
import com.ss.android.article.base.app.HotwordManager;
import com.ss.android.article.base.app.ListEntry;
import com.ss.android.article.base.app.Refreshable;
import com.ss.android.article.base.app.RefreshCountLoader;
import com.ss.android.article.base.app.WebArticlePreloadHelper;
import com.ss.android.article.base.app.StringPairCallback;
import com.ss.android.article.base.app.UpdateCounterLoader;
import com.ss.android.article.base.app.UpdateItemManager;
import com.ss.android.common.app.AppLifecycle;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.logger.DeviceInfo;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.DisplayUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.app.FullImageDialog;
import com.ss.android.newmedia.app.LargeImageLoader;
import com.ss.android.newmedia.banner.WeakListenerHandler;
import com.ss.android.newmedia.banner.ResultListener;
import com.ss.android.newmedia.banner.BannerRequestThread;
import com.ss.android.sdk.activity.SplashAdActivity;
import com.ss.android.sdk.app.LoginStateListener;
import com.ss.android.sdk.app.ProfileCallback;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.app.UpdateCounterHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class ArticleMainActivityBase extends com.slidingmenu.lib.a.c implements Refreshable, StringPairCallback, ArticleListCallbacks, ResultListener, LoginStateListener {
    private boolean firstResume = true;
    private boolean launchTabTrack = false;
    private UpdateCounterHelper rightCountTracker;
    private ProfileCallback rightCountListener;
    private UpdateCounterLoader leftCountTracker;
    private ProfileCallback leftCountListener;
    private UpdateCounterLoader secondaryCountTracker;
    private ProfileCallback secondaryCountListener;
    protected DownloadAwareActivity menuController;
    WebArticlePreloadHelper slidingHelper;
    protected ArticleAppData appConfig;
    protected AvatarLoader avatarLoader;
    NetworkMonitor networkMonitor;
    protected LargeImageLoader loginHelper;
    protected FullImageDialog loginDialog;
    boolean swapViews = false;
    final Handler handler = new Handler();

    private TextView leftCountView;

    private int secondaryCount = 0;

    private int primaryCount = 0;

    private UpdateCounterLoader primaryCountTracker;
    private ProfileCallback primaryCountListener;

    private int rightCount = 0;

    private TextView rightCountView;

    private View notifyDotView;

    private TextView notifyMoreView;

    /**
     * The right-side badge adds primaryCount and rightCount. Above 99 it shows only the "more"
     * view, from 1 to 99 it shows the number, and at 0 it falls back to a plain dot when leftCount
     * is positive. All three views are hidden first, so at most one of them is ever visible.
     */
    private void updateTopBadge() {
        int i = primaryCount + rightCount;
        rightCountView.setVisibility(View.GONE);
        notifyDotView.setVisibility(View.GONE);
        notifyMoreView.setVisibility(View.GONE);
        if (i > 99) { 
            notifyMoreView.setVisibility(View.VISIBLE);
        } else if (i > 0) {
            rightCountView.setVisibility(View.VISIBLE);
            rightCountView.setText(String.valueOf(i));
        } else if (leftCount > 0) { 
            notifyDotView.setVisibility(View.VISIBLE);
        }
    }

    protected ImageView channelGlideView;

    protected View newCategoryTip;

    final List categoryList = new ArrayList();

    private MainPagerAdapter pagerAdapter;

    protected ViewPager viewPager;

    boolean needsReload = false;

    WeakContainer fragmentSet = new WeakContainer();

    HashMap pendingFragments = new HashMap();

    WeakReference dialogRef;

    int menuState = 0;

    boolean closedByClick = false;

    boolean openedByClick = false;

    boolean nightMode = false;

    WeakReference menuFragmentRef;

    protected ImageView headView;

    protected AvatarCache asyncImageLoader;

    private View mainLayout;

    private View titleBar;

    private ImageView categoryButton;

    protected TextView titleView;

    protected ImageView recentView;

    protected ImageView refreshView;

    protected ImageView moreView;

    protected ProgressBar topProgress;

    protected ProgressBar topProgressNight;

    protected RelativeLayout categoryLayout;

    protected CategoryScrollLayout topCategoryScroll;

    protected FrameLayout channelShadow;

    protected View categoryLine;

    private ColorFilter nightColorFilter;

    boolean skipAutoSwitch = false;

    private boolean showCategory = false;

    private boolean showUpdate;

    CategoryManager categoryManager;

    private Intent pendingIntent = null;

    private boolean fromNotification = false;

    Runnable hideMenuRunnable = new MainRunnable(this);

    String openCategoryName = "";

    String currentCategoryId = null;

    long pageStartTime = 0;

    private ListEntry pendingCategory;

    private CategoryChangeListener categoryChangeListener = new CategorySwitchListener(this);

    private boolean promptUploadContacts;

    private RefreshCountLoader topCountTracker;
    private ProfileCallback topCountListener;
    protected SpipeData accountManager;

    /**
     * Nothing happens when the name is empty or the category is not in the current list, so
     * indexOf returns -1.
     */
    private void openCategoryFromIntent(Intent intent) {
        String category = intent.getStringExtra("open_category_name");
        if (!StringUtils.isEmpty(category)) {
            CategoryManager cm = CategoryManager.getInstance((Context) this);
            ListEntry listEntry = cm.getEntry(category);
            int index = categoryList.indexOf(listEntry);
            if (index >= 0) {
                viewPager.setCurrentItem(index, false);
            }
        }
    }

    /**
     * shouldHide shows the progress bar and hides the refresh icon. swapViews picks which of the
     * two progress bars is used, and the other one is always kept invisible.
     */
    private void updateHeaderVisibility(boolean shouldHide) {
        ProgressBar toHide, toShow;
        int visibility1 = shouldHide ? View.INVISIBLE : View.VISIBLE;
        int visibility2 = shouldHide ? View.VISIBLE : View.INVISIBLE;

        if (refreshView != null)
            refreshView.setVisibility(visibility1);

        if (swapViews) {
            toHide = topProgress;
            toShow = topProgressNight;
        } else {
            toHide = topProgressNight;
            toShow = topProgress;
        }

        if (toShow != null)
            toShow.setVisibility(visibility2);
        if (toHide != null)
            toHide.setVisibility(View.INVISIBLE);
    }

    /**
     * Type 5 entries reload through the controller registered under their title in
     * pendingFragments. A title with no registered controller makes this throw.
     */
    private void refreshCurrentFragment(boolean z) {
        FragmentCallback listLoadController = null;
        int i = viewPager.getCurrentItem();
        ListEntry listEntry = (ListEntry) categoryList.get(i);
        if (listEntry.type == 5) {
            ((ListLoadController) pendingFragments
                    .get(listEntry.title)).reload();
            return;
        }
        if (pagerAdapter != null)
            listLoadController = pagerAdapter.getCurrentFragment();

        if (listLoadController != null) {
            listLoadController.onRefreshRequested(z);
        }
    }

    /**
     * Every themed view is switched together. A view left out of this method keeps the previous
     * mode's resources until the next mode change.
     */
    private void applyNightMode() {
        Resources resources = getResources();
        boolean z = appConfig.isNightMode();
        ViewUtils.setDrawable(categoryButton,
                ThemeUtils.getThemedResId(R.drawable.btn_common, z));
        ViewUtils.setDrawable(titleBar,
                ThemeUtils.getThemedResId(R.drawable.bg_titlebar, z));
        ViewUtils.setDrawable(headView,
                ThemeUtils.getThemedResId(R.drawable.bg_head, z));

        mainLayout.setBackgroundResource(ThemeUtils.getThemedResId(
                R.color.activity_bg_color, z));

        int i_f = ThemeUtils.getThemedResId(R.drawable.btn_category, z);
        categoryButton.setImageResource(i_f);

        int i_d = ThemeUtils.getThemedResId(R.drawable.title, z);
        recentView.setImageResource(i_d);

        int i_e = resources.getColor(ThemeUtils.getThemedResId(
                R.color.title_text_color, z));
        titleView.setTextColor(i_e);

        // The head image is tinted only in night mode. The filter is cleared in day mode.
        ColorFilter nightColorFilter = z ? this.nightColorFilter : null;
        headView.setColorFilter(nightColorFilter);

        int i_refresh = ThemeUtils.getThemedResId(R.drawable.refreshicon_titlebar, z);
        refreshView.setImageResource(i_refresh);       

        int i_g = resources.getColor(ThemeUtils.getThemedResId(
                R.color.top_category_scroll_view_shadow, z));

        int i_h = resources.getColor(ThemeUtils.getThemedResId(
                R.color.top_category_bar_background, z));
        channelShadow.setBackgroundColor(i_g);

        int i_i = ThemeUtils.getThemedResId(R.color.divider, z);
        categoryLine.setBackgroundResource(i_i);
        categoryLayout.setBackgroundColor(i_h);

        topCategoryScroll.setNight(z);
        topCategoryScroll.refreshTheme();
        int i_j = ThemeUtils.getThemedResId(R.drawable.channel_glide_day_bg, z);
        channelGlideView.setImageResource(i_j);

        int i_k = ThemeUtils.getThemedResId(R.drawable.right_drawer, z);
        moreView.setImageResource(i_k);

        int i_l = ThemeUtils.getThemedResId(R.drawable.notify_dot_for_red_bg, z);
        ViewUtils.setDrawable(notifyDotView, i_l);

        int i_m = ThemeUtils.getThemedResId(R.drawable.notify_more_for_red_bg, z);
        ViewUtils.setDrawable(notifyMoreView, i_m);

        int i_n = resources.getColor(ThemeUtils.getThemedResId(R.color.notify_count_text, z));
        notifyMoreView.setTextColor(i_n);

        int i_a = ThemeUtils.getThemedResId(R.drawable.badge_titlebar, z);
        ViewUtils.setDrawable(rightCountView, i_a);
        ViewUtils.setDrawable(leftCountView, i_a);
        int i_o = resources.getColor(ThemeUtils.getThemedResId(
                R.color.notify_count_text, z));   //两个小红点的内部数字
        rightCountView.setTextColor(i_o);
        leftCountView.setTextColor(i_o);
        newCategoryTip.setEnabled(!z);
    }

    final void onTabRefreshClicked() {
        reportTabEvent("tab_refresh");
        refreshCurrentFragment(false);
    }


    private void loadHeadAvatar() {
        if (avatarLoader == null) {
            return;
        }
        if (accountManager.isLoggedIn()) {
            avatarLoader.displayImage(headView,
                    accountManager.getAvatarUrl());
        } else {
            avatarLoader.displayImage(headView, (String) null);
        }
    }

    /**
     * Each count updater leaves the badge unchanged when J() is false or its tracker is unbound.
     * Negative counts are clamped to 0 before the badge is redrawn.
     */
    final void updateTopCount() {
        if (!J()) return;
        if (topCountTracker == null) return;   // Nothing bound
        // A tracker that has no state yet, or is still loading, leaves the previous topCount in
        // place.
        if (topCountTracker.getPageState() == null) return;
        if (topCountTracker.getPageState().isEmpty()) return;
        topCount = topCountTracker.getState();
        if (topCount < 0)
            topCount = 0;
        refreshCountBadge();
    }

    private int topCount = 0;

    final void updateSecondaryCount() {
        if (!J()) return;
        if (accountManager == null) return;
        if (secondaryCountTracker == null) return;   // Nothing bound

        secondaryCount = secondaryCountTracker.getCount();
        if (secondaryCount < 0)
            secondaryCount = 0;
        refreshCountBadge();

    }

    /**
     * The left badge adds secondaryCount and topCount and caps the text at 99. For example, 80 +
     * 30 shows "99", while 0 + 0 hides the view.
     */
    private void refreshCountBadge() {
        if (secondaryCount + topCount > 99) {
            leftCountView.setVisibility(View.VISIBLE);
            leftCountView.setText(String.valueOf(99));
        } else if ((secondaryCount + topCount) > 0) {
            leftCountView.setVisibility(View.VISIBLE);
            leftCountView.setText(String.valueOf(secondaryCount + topCount));
        } else {
            leftCountView.setVisibility(View.GONE);
        }
    }

    final void updatePrimaryCount() {
        if (!J()) return;
        if (accountManager == null) return;
        if (primaryCountTracker == null) return;   // Nothing bound

        primaryCount = primaryCountTracker.getCount();
        if (primaryCount < 0)
            primaryCount = 0;
        updateTopBadge();
    }

    final void updateRightCount() {
        if (!J()) return;
        if (accountManager == null) return;
        if (rightCountTracker == null) return;   // Nothing bound
        rightCount = rightCountTracker.getState();
        if (rightCount < 0)
            rightCount = 0;
        updateTopBadge();
    }

    private int leftCount;

    final void updateLeftCount() {
        if (!J()) return;
        if (accountManager == null) return;
        if (leftCountTracker == null) return;   // Nothing bound
        leftCount = leftCountTracker.getCount();
        if (leftCount < 0) {
            leftCount = 0;
        }
        updateTopBadge();
    }

    /**
     * Cached items are copied only into the current fragment, and only when it is one of the three
     * list types that accept them. Other fragments ignore the data.
     */
    @Override
    public void onDataLoaded(int type, List newItems, List ess, List fvs) {
        FragmentCallback lc = null;
        if (pagerAdapter != null)
            lc = pagerAdapter.getCurrentFragment();
        if (lc != null) {
            if (lc instanceof ArticleRecentFragment) {
                ArticleRecentFragment recent = (ArticleRecentFragment) lc;
                recent.copyItemsTo(type, newItems);
            } else if (lc instanceof EssayListFragment2) {
                EssayListFragment2 v = (EssayListFragment2) lc;
                v.copyCachedItems(type, ess);
                return;
            } else if (lc instanceof FavoriteVideoFragment) {
                FavoriteVideoFragment v = (FavoriteVideoFragment) lc;
                v.copyCachedItems(type, fvs);
            }
        }
    }

    @Override
    public void addCell(ListEntry listEntry) {
        selectCategory(listEntry, false);
    }

    /**
     * The category name is remembered only when showCategory is true. The menu is closed, and the
     * pager moves only when the entry exists in the list and is not already current.
     */
    public void selectCategory(ListEntry listEntry, boolean showCategory) {
        if (showCategory)
            this.openCategoryName = listEntry.title;
        else {
            this.openCategoryName = "";
        }
        a().b();
        if (pagerAdapter != null) {
            int i = this.categoryList.indexOf(listEntry);
            if ((i >= 0) && (i != this.viewPager.getCurrentItem())) {
                this.viewPager.setCurrentItem(i, false);
            }
        }
    }

    void reportTabEvent(final String tag) {
        EventLogger.logEvent(this, "new_tab", tag);
    }

    /**
     * Controllers are keyed by a non-empty name. A second registration under the same name
     * replaces the first one.
     */
    @Override
    public void showPopup(String s, ListLoadController listLoadController) {
        if (StringUtils.isEmpty(s) || listLoadController == null) {
            return;
        }
        if (pendingFragments == null)
            pendingFragments = new HashMap();
        pendingFragments.put(s, listLoadController);
    }

    void reportEvent(String tag, String label) {
        EventLogger.logEvent(this, tag, label);
    }

    @Override
    public void onStatus(boolean userLogin, int avatarType) {
        if (!K())
            loadHeadAvatar();
    }

    /**
     * The recommendation source is updated only for a non-empty, modified fetch whose category
     * differs from the stored one, ignoring case. Each such change shows the "new" tip again.
     */
    @Override
    public void onResult(boolean modified, String category, List categoryItems) {
        if (!K() && modified && categoryItems != null && categoryItems
                .size() > 0) {
            String last = appConfig.getRecommend();
            if (last == null || !last.equalsIgnoreCase(category)) {
                appConfig.setRecommend(category);
                appConfig.setShowAppRecommendTip(true);
            }
        }
    }

    @Override
    public boolean registerObserver(FragmentCallback currentCallback) {
        if (pagerAdapter != null)
            return pagerAdapter.isCurrentFragment(currentCallback);
        return false;
    }

    protected void initCore() {
        appConfig = ArticleAppData.getAppData();
        accountManager = SpipeData.getInstance();
        accountManager.addLoginListener(this);
        appConfig.setActiveActivity(this);
        String category = appConfig.getAppContext().getAppListSource();
        String densityDirectory = BannerRequestThread.getDensityDirectory(this);
        WeakListenerHandler callback = new WeakListenerHandler(this);
        BannerRequestThread requestThread = new BannerRequestThread(callback, category, densityDirectory);
        requestThread.start();
        menuController = new DownloadAwareActivity(this);
        menuController.init();
        UpdateItemManager.getInstance(this).onLoginStateChanged(accountManager.isLoggedIn(), 0);
        UpdateItemManager.getFeedList(this).tryRefresh(0);
        appConfig.onInit();

        asyncImageLoader = new AvatarCache();
        Resources resources = getResources();
        int head_w = resources.getDimensionPixelSize(R.dimen.head_size);
        int head_h = resources.getDimensionPixelSize(R.dimen.head_size);
        avatarLoader = new AvatarLoader(R.drawable.default_round_head, asyncImageLoader, new ImageFileHelper(this), head_w, false, head_h, true);
        loadHeadAvatar();
    }

    /**
     * The stay time of the previous category is reported before the current id and start time are
     * replaced. Otherwise the new page would be charged with the old page's time.
     */
    void onPageSelected(int i) {
        Logger.debug("ArticleMainActivity", "onPageChanged " + i);
        reportCategoryStay();
        ListEntry listEntry = (ListEntry) this.categoryList.get(i);
        this.currentCategoryId = listEntry.title;
        this.pageStartTime = System.currentTimeMillis();
        this.categoryManager.setLastSelected(listEntry.title);
        if (this.pagerAdapter != null) {
            this.pagerAdapter.reportCategoryEnter(i);
            Fragment viewPagerFragment = this.pagerAdapter.findFragmentAt(i);
            if ((viewPagerFragment != null) && ((viewPagerFragment instanceof FragmentCallback))) {
                FragmentCallback currentFragment = (FragmentCallback) viewPagerFragment;
                currentFragment.onBottomReached();
            }
        }

        if (this.topCategoryScroll != null) {
            this.topCategoryScroll.setCurCategory(listEntry);
        }
    }

    @Override
    public void unregisterObserver(FragmentCallback currentFragment) {
        if ((currentFragment != null) && (J()) && registerObserver(currentFragment))
            reportTabEvent(currentFragment.getClickEventName());
    }

    @Override
    public void removeCell(ListEntry listEntry) {
        this.pendingCategory = listEntry;
    }

    /**
     * Only registered names produce a tab event. Unknown names are ignored.
     */
    @Override
    public void removeCategory(final String name) {
        if (!J() || (pendingFragments == null) || StringUtils.isEmpty(name)) {
            return;
        }

        ListLoadController loader = (ListLoadController)this.pendingFragments.get(name);
        if (loader != null) {
            String reportName = loader.getReportName();
            reportTabEvent(reportName);
        }
    }

    public void broadcastToFragments(String s1, String s2) {
        Iterator iterator = fragmentSet.iterator();
        while (iterator.hasNext()) {
            FragmentCallback fc = (FragmentCallback) iterator.next();
            if (fc instanceof ArticleRecentFragment) {
                ArticleRecentFragment recent = (ArticleRecentFragment) fc;
                recent.onRefreshBroadcast(s1, s2);
            }
        }
    }


    protected void initViews() {
        nightColorFilter = ArticleAppData.getNightColorFilter();
        mainLayout = this.findViewById(R.id.main_layout);
        View rActView = mainLayout;

        slidingHelper = new WebArticlePreloadHelper(this, networkMonitor);
        
        a(slidingHelper);

        titleBar = rActView.findViewById(R.id.title_bar);

        categoryLayout = (RelativeLayout) rActView.findViewById(R.id.category_layout);

        topCategoryScroll = (CategoryScrollLayout) rActView.findViewById(R.id.topcategoryscroll);

        channelShadow = (FrameLayout) rActView.findViewById(R.id.channel_shadow);

        categoryLine = rActView.findViewById(R.id.category_line);

        moreView = ((ImageView) titleBar.findViewById(R.id.top_more));
        moreView.setOnClickListener(new MenuClickListener(this));

        categoryButton = ((ImageView) titleBar.findViewById(R.id.btn_category));
        categoryButton.setOnClickListener(new RefreshClickListener(this));

        headView = ((ImageView) titleBar.findViewById(R.id.top_head));

        titleView = ((TextView) titleBar.findViewById(R.id.title));

        recentView = ((ImageView) titleBar.findViewById(R.id.title_recent));

        titleBar.findViewById(R.id.title_click_layout).setOnClickListener(new SubscribeClickListener(this));

        titleBar.findViewById(R.id.top_head_container).setOnClickListener(new RefreshClickListener2(this));
        refreshView = ((ImageView) titleBar.findViewById(R.id.top_refresh));

        topProgress = (ProgressBar) titleBar.findViewById(R.id.top_progress);

        topProgressNight = (ProgressBar) titleBar.findViewById(R.id.top_progress_night);

        leftCountView = (TextView) rActView.findViewById(R.id.top_left_count);

        rightCountView = (TextView) rActView.findViewById(R.id.top_right_count);

        notifyDotView = rActView.findViewById(R.id.top_right_notify_dot);

        notifyMoreView = (TextView) rActView.findViewById(R.id.top_right_notify_more_dot);

        // Every tracker is updated right after its listener is added, so each badge reflects the
        // current count without waiting for the first callback.
        topCountTracker = appConfig.getRefreshCountLoader(this);
        topCountListener = new ScrollStateListenerU(this);
        topCountTracker.addListener(topCountListener);
        updateTopCount();

        secondaryCountTracker = UpdateItemManager.getCounterLoader(this, 2);
        secondaryCountListener = new ScrollStateListenerV(this);
        secondaryCountTracker.addListener(secondaryCountListener);
        updateSecondaryCount();

        primaryCountTracker = UpdateItemManager.getCounterLoader(this, 1);
        primaryCountListener = new ScrollStateListenerX(this);
        primaryCountTracker.addListener(primaryCountListener);
        updatePrimaryCount();

        rightCountTracker = appConfig.getNewFriendsCounter(this);
        rightCountListener = new ScrollStateListenerY(this);
        rightCountTracker.addListener(rightCountListener);
        updateRightCount();

        leftCountTracker = UpdateItemManager.getCounterLoader(this, 0);
        leftCountListener = new ScrollStateListenerZ(this);
        leftCountTracker.addListener(leftCountListener);
        updateLeftCount();

        categoryManager = CategoryManager.getInstance((Context) this);
        categoryManager.initialLoad();
        channelGlideView = (ImageView) rActView.findViewById(R.id.icon_category);
        newCategoryTip = rActView.findViewById(R.id.new_category_tip);
        viewPager = ((ViewPager) rActView.findViewById(R.id.view_pager));
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        loadCategories();
        categoryManager.addRefreshable(this);
        a().setTouchModeAbove(0);
        // A category named in the launch intent overrides the default tab, and a name missing from
        // the list falls back to index 0. Any non-zero start tab sets skipAutoSwitch so the first
        // onResume does not reset it.
        int defaultIndex = categoryManager.resolveType(0);
        Intent activityIntent = getIntent();
        if (activityIntent != null) {
            String categoryName = activityIntent.getStringExtra("category");
            ListEntry listEntry = categoryManager.getEntry(categoryName);
            if (listEntry != null) {
                defaultIndex = categoryList.indexOf(listEntry);
                if (defaultIndex < 0) {
                    defaultIndex = 0;
                }
            }
        }
        if(defaultIndex!=0){
            viewPager.setCurrentItem(defaultIndex);
            skipAutoSwitch = true;
        }
        channelGlideView.setOnClickListener(new EjectClickListener(this));
        
        topCategoryScroll.setCategoryData(categoryList);
        topCategoryScroll.setCategoryChangedListener(categoryChangeListener);
    }

    /**
     * The tip dialog opens only while the sliding menu shows item 1. Its vertical offset is
     * measured from the top of the visible window and never falls below the title bar height. The
     * dialog is held weakly and dismissed after 8 seconds through hideMenuRunnable.
     */
    @Override
    public void selectTab(int yOffset) {
        SlidingMenu slidingmenu = a();
        if (slidingmenu.getCurrentItem() == 1) {
            Rect rect = new Rect();
            slidingmenu.getWindowVisibleDisplayFrame(rect);
            int offset = yOffset - rect.top;
            int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            // Keep the dialog below the title bar
            int i = offset >= titleBarHeight ? offset : titleBarHeight;
            appConfig.recordDislikeDlgShown();
            Dialog dialog = new DislikeTipDialog(this, i);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(new DismissRemoveListener(this));
            dialogRef = new WeakReference(dialog);
            dialog.show();
            handler.postDelayed(hideMenuRunnable, 8000L);
        }
    }

    @Override
    public void notifyObserver(FragmentCallback listLoadController) {
        if (listLoadController != null) {
            fragmentSet.add(listLoadController);
        }
    }

    @Override
    public void selectCategory(String name) {
        if (pendingFragments != null)
            pendingFragments.remove(name);
    }

    /**
     * Only one login dialog is shown at a time. The dialog and its helper are created lazily once
     * and reused for later results.
     */
    @Override
    public void onResult(String title, String content) {
        if (StringUtils.isEmpty(title) || K() || (loginDialog != null && loginDialog.isShowing())) {
            return;
        }

        if (loginDialog == null) {
            ImageFileHelper imageHelper = new ImageFileHelper(this);
            loginDialog = new FullImageDialog(this, imageHelper);
            loginHelper = new LargeImageLoader(this, asyncImageLoader, imageHelper, loginDialog, loginDialog);
            loginDialog.setLoader(loginHelper);
        }
        loginDialog.addImage(title, content);
        loginDialog.show();
        loginDialog.onCleared();
    }

    /**
     * A stay is logged only when at least 5 seconds (5000 ms) have passed. The start time is
     * always zeroed, so one visit is never reported twice.
     */
    void reportCategoryStay() {
        if ((this.pageStartTime > 0L) && (!StringUtils.isEmpty(this.currentCategoryId))) {
            long l;
            l = System.currentTimeMillis() - pageStartTime;
            if (l >= 5000L){
                DeviceInfo.logStay(this, "article", "stay_category", this.currentCategoryId, l, 0L);
            }
        }
        pageStartTime = 0L;
    }

    /**
     * Categories are rebuilt immediately only when a_() is true. Otherwise needsReload defers the
     * rebuild to the next onResume.
     */
    @Override
    public void refresh2() {
        if (!J()) {
            return;
        }
        if (a_()) {
            loadCategories();
        } else {
            needsReload = true;
        }

        if (categoryManager.hasTipNew()) {
            newCategoryTip.setVisibility(View.VISIBLE);
        } else {
            newCategoryTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The rebuilt list order is the head category, then the second category, then the remaining
     * categories. The second category is removed from catList by title so it does not appear
     * twice.
     */
    void loadCategories() {
        if (!J() || categoryManager == null) {
            return;
        }
        categoryList.clear();
        ListEntry headListEntry = categoryManager.getAllEntryIfSelected();
        if (headListEntry != null) {
            categoryList.add(headListEntry);
        }
        ListEntry secondListEntry = categoryManager.getBlogEntryIfSelected();

        List catList = new ArrayList(categoryManager.getSubscribedEntries());
        if (catList != null) {
            if (secondListEntry != null) {
                ListEntry found = null;
                for (Object obj : catList) {
                    ListEntry cat = (ListEntry) obj;
                    if (cat != null && secondListEntry.title.equals(cat.title)) {
                        found = cat;
                        break;
                    }
                }
                if (found != null) {
                    catList.remove(found);
                }
                categoryList.add(secondListEntry);
            }
        } else {
            if (secondListEntry != null) {
                categoryList.add(secondListEntry);
            }
        }



        categoryList.addAll(catList);
        // The adapter must be notified right after the list changes, before any code reads the
        // pager's current index against the new list.
        pagerAdapter.notifyDataSetChanged();
        needsReload = false;

        topCategoryScroll.setCategoryData(categoryList);

        // A category stored by removeCell while the list was stale is selected only after the new
        // list is in place, because its index is looked up in categoryList.
        if (pendingCategory != null) {
            addCell(pendingCategory);
            pendingCategory = null;
        }

        // This assumes the pager index is still inside the rebuilt list. A shorter list makes get
        // throw.
        int currentItemIndex = viewPager.getCurrentItem();
        ListEntry listEntry = (ListEntry) categoryList.get(currentItemIndex);
        if (topCategoryScroll != null) {
            topCategoryScroll.setCategoryData(categoryList);
            topCategoryScroll.setCurCategory(listEntry);
            topCategoryScroll.refreshLayout();
        }
    }

    @Override
    public String getCategoryName() {
        return "";
    }

    /**
     * Fragment views are refreshed only while a_() is true and K() is false. The night theme is
     * re-applied only when the mode has actually changed.
     */
    @Override
    public void refresh() {
        if (a_() && !K()) {
            boolean f = appConfig.isNightMode();
            if (nightMode != f) {
                nightMode = f;
                applyNightMode();
            }

            for (Object obj : fragmentSet) {
                if (obj != null) {
                    FragmentCallback currentFragment = (FragmentCallback) obj;
                    currentFragment.onRefreshView();
                }
            }

            for (Object obj2 : pendingFragments.values()) {
                if (obj2 != null) {
                    ListLoadController listLoadController = (ListLoadController) obj2;
                    listLoadController.refresh();
                }
            }
        }
    }

    /**
     * menuState records which menu opened, with 0 for the left menu and 2 for the profile menu, so
     * the matching close event can be logged. The click flags tell click from flip and are reset
     * after every open.
     */
    void showMenuFragmentContent() {
        String tabEvent = null;
        SlidingMenu slidingmenu = a();
        if (slidingmenu != null) {
            menuState = slidingmenu.getCurrentItem();
            if (menuState == 0) {
                tabEvent = "category_nav";
                showLeftDrawer();
            } else if (menuState == 2) {
                tabEvent = "profile_nav";
            }
            if (tabEvent != null) {
                String tabName = openedByClick ? "click_on" : "flip_on";
                reportEvent(tabEvent, tabName);
            }
            openedByClick = false;
            closedByClick = false;
        }
    }

    /**
     * After a close, menuState is set to -1, so a repeated close logs nothing.
     */
    void hideMenuFragmentContent() {
        String s = null;
        if (a() != null) {
            if (menuState == 0) {
                s = "category_nav";
                hideLeftDrawer();
            } else if (menuState == 2) {
                s = "profile_nav";
            }
            if (s != null) {
                String toggledEvent = closedByClick ? "click_off" : "flip_off";
                reportEvent(s, toggledEvent);
            }
            menuState = -1;
        }
    }

    void markCloseByClick() {
        closedByClick = true;
    }

    public void openMenuByClick() {
        openedByClick = true;
        a().a();
    }

    /**
     * The event label depends on whether the user is logged in and whether any right-side badge
     * view is visible.
     */
    public void openUpdateTab() {
        if (accountManager.isLoggedIn() && (rightCountView.getVisibility() == View.VISIBLE || notifyDotView.getVisibility() == View.VISIBLE || notifyMoreView.getVisibility() == View.VISIBLE))
            EventLogger.logEvent(this, "update_tab", "enter_click_tip");
        else if (accountManager.isLoggedIn())
            EventLogger.logEvent(this, "update_tab", "enter_click");
        else if (!accountManager.isLoggedIn() && (rightCountView.getVisibility() == View.VISIBLE || notifyDotView.getVisibility() == View.VISIBLE || notifyMoreView.getVisibility() == View.VISIBLE))
            EventLogger.logEvent(this, "update_tab", "logoff_click_dot");
        else
            EventLogger.logEvent(this, "update_tab", "logoff_click");

        Intent intent = new Intent();
        intent.setClass(this, ProfileUpdateActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public WebArticlePreloadHelper getDataManager() {
        return slidingHelper;
    }

    /**
     * The pending auto-dismiss is cancelled first, so it cannot act after the dialog has been
     * closed manually. Any exception from dismiss is swallowed.
     */
    void dismissNotifyDialog() {
        handler.removeCallbacks(hideMenuRunnable);
        Dialog dialog = null;
        if (dialogRef != null)
            dialog = (Dialog) dialogRef.get();
        boolean bShowing = false;
        try {
            if (dialog == null || !dialog.isShowing())
                bShowing = false;
            else
                bShowing = true;
            if (bShowing)
                dialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Request codes 110 and 120 are handled here and are not passed to the superclass. Only code
     * 120 with RESULT_OK (-1) on the news_local tab persists categories and shows the local city
     * name as the title.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        skipAutoSwitch = true;
        topCategoryScroll.reset();
        if ((requestCode == 110) || (requestCode == 120)) {
            if (requestCode == 120){
                if ((resultCode == -1) && (pagerAdapter != null)) {
                    FragmentCallback v = pagerAdapter.getCurrentFragment();
                    if (v != null && "news_local".equals(v.getCategory())) {
                        CategoryManager cm = CategoryManager.getInstance((Context) this);
                        cm.updateLocalName();
                        String city = appConfig.getLocalCityName();
                        if (!StringUtils.isEmpty(city))
                            titleView.setText(city);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Back closes an open sliding menu first, then goes to menuController, and finishes the
     * activity only when menuController is null.
     */
    @Override
    public void onBackPressed() {
        SlidingMenu slidingmenu = a();
        if (slidingmenu.c()) {
            slidingmenu.b();
        } else {
            if (menuController != null) {
                menuController.onBackPressed();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setWindowAnimations(android.R.anim.fade_in);
        networkMonitor = new NetworkMonitor(this);
        initCore();
        new CityLoader(this).execute(new Integer[]{Integer.valueOf(0)});
        Intent intent = getIntent();
        if (intent != null) {
            boolean handleUpdate = false;
            handleUpdate = intent.getBooleanExtra("view_update", false);
            // view_category overrides view_update. The intent is kept for category selection in
            // onResume only when neither menu is requested.
            showCategory = intent.getBooleanExtra("view_category", false);
            showUpdate = handleUpdate;
            if (showCategory) {
                showUpdate = false;
            }

            if (!showUpdate && !showCategory) {
                pendingIntent = intent;
            }

            if (intent.getBooleanExtra("from_notification", false)){
                fromNotification = true;
            }
            promptUploadContacts = intent.getBooleanExtra("prompt_upload_contacts", false);
        }
        // initViews reads views from this layout and binds the count trackers, so it must run
        // after setContentView and after initCore has set appConfig and accountManager.
        setContentView(R.layout.main_layout);

        initViews();
        a(R.layout.menu_frame);
        LeftDrawerFragment fragment = new LeftDrawerFragment();
        menuFragmentRef = new WeakReference(fragment);
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, fragment).commit();
        SlidingMenu slidingmenu = a();
        slidingmenu.setMode(0);
        slidingmenu.setTouchModeAbove(0);
        slidingmenu.setTouchModeBehind(1);
        slidingmenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingmenu.setShadowDrawable(R.drawable.shadow);
        slidingmenu.setRightBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingmenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingmenu.setFadeDegree(0.35F);
        
        // A fixed behind width is set only on tablets whose screen is wider than the menu width
        // plus the sliding offset. Other screens keep the offset-based width.
        Display display = getWindowManager().getDefaultDisplay();
        if(DisplayUtils.getScreenWidth(display) > getResources().getDimensionPixelSize(R.dimen.left_menu_width)
                   + getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset)
                     &&  ArticleAppData.isLargePad(display, this)){
            slidingmenu.setBehindWidthRes(R.dimen.left_menu_width);
        }
            
        
        slidingmenu.setOnOpenedListener(new OpenListener(this));
        slidingmenu.setOnClosedListener(new CloseListener(this));
        slidingmenu.setOnClickCloseListener(new OpenedListener(this));

        if (intent != null) {
            // A positive sso_auth_ext_value starts the auth screen that accountManager builds for
            // that type. Zero or a missing extra does nothing.
            int extendType = intent.getIntExtra("sso_auth_ext_value", 0);
            if (extendType > 0) {
                Intent authIntent = accountManager.createAuthIntent(
                        this, extendType);
                if (authIntent != null) {
                    startActivity(authIntent);
                }
            }
        }

        if (promptUploadContacts) {
            ContactsHelper.openUploadPrompt(this);
        }
    }

    /**
     * Listeners and loaders created in initCore and onResult are released here. The login listener
     * is removed so accountManager keeps no reference to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkMonitor.unregister();
        if (menuController != null) {
            menuController.release();
        }
        menuController = null;
        handler.removeCallbacks(hideMenuRunnable);
        if (asyncImageLoader != null)
            asyncImageLoader.clear();

        if (loginHelper != null) {
            loginHelper.stop();
        }

        if (avatarLoader != null)
            avatarLoader.release();

        if (accountManager != null){
            accountManager.removeLoginListener(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            boolean handleUpdate = false;
            handleUpdate = intent.getBooleanExtra("view_update", false);
            showCategory = intent.getBooleanExtra("view_category", false);
            showUpdate = handleUpdate;
            if (showCategory) {
                showUpdate = false;
            }

            if (!showUpdate && !showCategory) {
                pendingIntent = intent;
            }

            if (intent.getBooleanExtra("from_notification", false)) {
                fromNotification = true;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLifecycle.onActivityPaused(this);
        reportCategoryStay();
    }

    /**
     * The opening flags are written into the bundle before super.onPostCreate so the sliding
     * helper restores the menu as open. The secondary menu is used for the update view, and a
     * category request wins over an update request.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        boolean handleUpdate = false;
        boolean mOpenSlideBar = false;
        if (showCategory) {
            showCategory = false;
            showUpdate = false;
            mOpenSlideBar = true;
        }

        if (showUpdate) {
            showUpdate = false;
            handleUpdate = true;
            mOpenSlideBar = true;
        }

        // Let the sliding helper restore the menu as open (secondary menu for updates)
        if (mOpenSlideBar) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("SlidingActivityHelper.open", mOpenSlideBar);
            bundle.putBoolean("SlidingActivityHelper.secondary"
                    , handleUpdate);
        }

        super.onPostCreate(bundle);
        // The launch event is recorded only when the activity starts on the first tab. onResume
        // reports it once and then clears the flag.
        if (viewPager != null && viewPager.getCurrentItem() == 0) {
            launchTabTrack = true;
        }
    }

    @Override
    protected void onResume() {
        // The resume is marked before super.onResume, ahead of any other resume work.
        appConfig.setResumed(true);
        super.onResume();
        AppLifecycle.onActivityResumed(this);
        networkMonitor.updateNetworkType();
        if (categoryManager.hasTipNew()) {
            newCategoryTip.setVisibility(View.VISIBLE);
        } else {
            newCategoryTip.setVisibility(View.INVISIBLE);
        }
        CategoryManager.getInstance((Context) this).initialLoad();
        CategoryManager.getInstance((Context) this).maybeRefresh();
        HotwordManager.getInstance(this).refreshIfStale();
        if (needsReload){
            loadCategories();
        }
        boolean nightMode = appConfig.isNightMode();
        if (this.nightMode != nightMode) {
            this.nightMode = nightMode;
            applyNightMode();
        }

        if (showUpdate) {
            openUpdateTab();
            showUpdate = false;
            showCategory = false;
        }

        if (showCategory) {
            openMenuByClick();
            showCategory = false;
        }
        if (pendingIntent != null) {
            openCategoryFromIntent(pendingIntent);
            pendingIntent = null;
        }

        if (loginHelper != null) {
            loginHelper.resume();
        }

        // Return to the first tab after staying away longer than the reset interval
        long time = appConfig.getPauseTime();
        if (!skipAutoSwitch && time > 0) {
            long it = System.currentTimeMillis() - time;
            long rsInterval = appConfig.getCategoryRefreshMillis() * 1000L;
            if (rsInterval <= 0)
                rsInterval = 24 * 3600 * 1000;
            else if (rsInterval < 7200000)
                rsInterval = 7200000;
            if (it > rsInterval) {
                viewPager.setCurrentItem(0);
            }
        }
        // skipAutoSwitch only suppresses the reset for a single resume. It is set when the launch
        // intent or an activity result chose the tab, and it must be cleared here so later resumes
        // can reset again.
        skipAutoSwitch = false;
        if (launchTabTrack) {
            launchTabTrack = false;
            if (viewPager != null && viewPager.getCurrentItem() == 0) {
                reportEvent("new_tab", "enter_launch");
            }
        }
        SplashAdActivity.checkSplashAd(this, fromNotification);
        fromNotification = false;
        avatarLoader.resume();
        leftCountTracker.refresh();
        primaryCountTracker.refresh();
        secondaryCountTracker.refresh();
        // On the first resume the right and top trackers are seeded with a start time and a cursor
        // from appConfig instead of being refreshed. Later resumes only refresh them, so the seed
        // is applied once per activity instance.
        if (firstResume) {
            firstResume = false;
            rightCountTracker.onObjectChanged(appConfig
                    .getSocialAddFriendTime());
            topCountTracker.onObjectChanged(appConfig.getAppActivityViewCursor());

        } else {
            rightCountTracker.refresh();
            topCountTracker.refresh();
        }
        loadHeadAvatar();
        // Category stay timing restarts on every resume. onPause reports and zeroes pageStartTime,
        // and an out-of-range pager index leaves no current category, so reportCategoryStay logs
        // nothing.
        int currentItem = viewPager.getCurrentItem();
        if ((currentItem >= 0) && (currentItem < categoryList.size())) {
            ListEntry listEntry = (ListEntry) categoryList.get(currentItem);
            currentCategoryId = listEntry.title;
            pageStartTime = System.currentTimeMillis();
        } else {
            currentCategoryId = null;
            pageStartTime = 0;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (loginHelper != null) {
            loginHelper.pause();
        }

        if (avatarLoader != null)
            avatarLoader.pause();

    }

    void showLeftDrawer() {
        LeftDrawerFragment fragment = null;
        if (menuFragmentRef != null)
            fragment = (LeftDrawerFragment) menuFragmentRef.get();
        if (fragment != null && fragment.isActive()) {
            fragment.updateOfflineProgress(true);
        }
    }

    void hideLeftDrawer() {
        LeftDrawerFragment fragment = null;
        if (menuFragmentRef != null)
            fragment = (LeftDrawerFragment) menuFragmentRef.get();
        if (fragment != null && fragment.isActive()) {
            fragment.updateOfflineProgress(false);
        }
    }
}
