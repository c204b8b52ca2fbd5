package com.ss.android.article.base.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ClipDrawable;
import android.net.Uri;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.IAdStatistic;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleInfo;
import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.data.UrlHandlerActivity;
import com.ss.android.sdk.app.DiggBuryPresenter;
import com.ss.android.sdk.app.FavorHelper;
import com.ss.android.sdk.app.ThemeUtils;
import java.util.List;

public class DetailActivity extends BaseActivity
        implements com.ss.android.article.base.app.DetailPageListener,
        com.ss.android.article.base.app.ArticleActionListener, IAdStatistic, com.ss.android.common.util.MessageHandler,
        com.ss.android.newmedia.app.WebChromeListener, com.ss.android.newmedia.app.WebClientListener,
        com.ss.android.newmedia.app.WebPageHost, com.ss.android.sdk.app.AccountListener,
        com.ss.android.sdk.app.ActionListener, com.ss.android.sdk.CommentDialogCallback {

    com.ss.android.sdk.app.ActionManager actionManager;
    FavorHelper actionMenu;
    ArticleAppData appData;
    protected com.ss.android.common.util.AvatarCache bottomBarHelper;

    View dislikeTipLayout;
    View bottomBar;
    TextView countView;
    View notifyCancelLayout;
    ClipDrawable progressDrawable;
    protected com.ss.android.sdk.CommentDialog commentDialog;
    ImageView addressRefresh;
    TextView titleView;
    TextView mTimeText;
    TextView backButton;
    TextView dateView;
    private View topBarView;
    ArticleViewHolder currentPage;
    private AvatarLoader adBannerImage;
    View addressLayout;
    View actionButton;
    SwipeOverlayFrameLayout swipeLayout;
    View bottomBar2;

    View moreButtonView;
    private TextView commentCountText;
    ViewStub errorStub;
    View contentView;
    EditText addressEdit;
    ImageView loadProgress;
    TextView infoBack;
    View infoTitleBar;
    long pageStartTime;
    long elapsedTime;
    boolean nightMode;
    int initCount;
    FullscreenVideoFrame fullscreenFrame;
    boolean allowHtmlVideo;
    boolean isExternalLaunch;

    private com.ss.android.sdk.model.Comment adEventHandler;

    protected void initViews() {
        // The comment dialog is created before setCallback further down, which relies on it.
        commentDialog = new CommentGuardDialog(this, true);
        isLoading = false;
        dislikeTipLayout = findViewById(R.id.notify_view);
        bottomBar = findViewById(R.id.notify_view_divider);
        countView = (TextView) findViewById(R.id.notify_view_text);
        dateView = (TextView) findViewById(R.id.notify_view_cancel);
        notifyCancelLayout = findViewById(R.id.notify_view_cancel_layout);
        if (null != dateView) {
            dateView.setOnClickListener(new ConditionalActionClickListener(this));
        }
        actionController = new DiggBuryPresenter(this, appData, null, null);
        actionMenu = new FavorHelper(this, this, appData, false);
        actionManager = new com.ss.android.sdk.app.ActionManager(this);
        // initCount counts how many times the views were built.
        initCount++;
        allowHtmlVideo = appData.isAllowHtmlVideo();
        boolean isNightMode = appData.isNightModeToggled();
        fullscreenFrame = (FullscreenVideoFrame) findViewById(R.id.customview_layout);
        fullscreenFrame.setListener(new ActivityEventListener(this));
        contentView = findViewById(R.id.root_view);
        contentView.setBackgroundResource(ThemeUtils.getThemedRes(R.color.detail_activity_bg_color, isNightMode));

        infoTitleBar = findViewById(R.id.info_title_bar);
        infoTitleBar.setOnTouchListener(new ConsumeTouchListener(this));
        titleView = (TextView) infoTitleBar.findViewById(R.id.info_title);
        infoBack = (TextView) infoTitleBar.findViewById(R.id.info_back);
        infoBack.setOnClickListener(new DetailClickListener(this));

        bottomBarWrapper = findViewById(R.id.title_bar);
        TextView appname = (TextView) bottomBarWrapper.findViewById(R.id.title);
        appname.setText(R.string.title_detail);
        bottomBar2 = findViewById(R.id.title_bar_divider);
        addressLayout = bottomBarWrapper.findViewById(R.id.address_layout);
        addressRefresh = (ImageView) bottomBarWrapper.findViewById(R.id.address_refresh_btn);
        addressEdit = (EditText) bottomBarWrapper.findViewById(R.id.address_edit);
        loadProgress = (ImageView) bottomBarWrapper.findViewById(R.id.load_progress);
        // The progress background must be a ClipDrawable; its level drives the load bar.
        progressDrawable = (ClipDrawable) loadProgress.getBackground();
        addressRefresh.setOnClickListener(new EmptyCheckClickListener(this));
        addressEdit.setOnClickListener(new DetailActionClickListener(this));
        backButton2 = (ImageView) bottomBarWrapper.findViewById(R.id.btn_transform);
        backButton2.setOnClickListener(new TransformClickListener(this));
        backButton = (TextView) bottomBarWrapper.findViewById(R.id.back);
        backButton.setOnClickListener(new BackButtonClickListener(this));
        mTimeText = (TextView) bottomBarWrapper.findViewById(R.id.top_more_title);
        mTimeText.setVisibility(View.GONE);
        loadingBar = (ProgressBar) findViewById(R.id.ss_htmlprogessbar);
        bottomBarView = findViewById(R.id.tool_bar);
        bottomBarView.setVisibility(View.GONE);
        headerView2 = bottomBarView.findViewById(R.id.toolbar_divider);
        commentCountText = (TextView) bottomBarView.findViewById(R.id.action_comment_count);
        headerView = bottomBarView.findViewById(R.id.favor_layout);
        headerView.setOnClickListener(new DetailFieldClickListener(this));
        actionButton = bottomBarView.findViewById(R.id.write_comment_layout);
        actionButton.setOnClickListener(new WriteCommentClickListener(this));
        topBarView = bottomBarView.findViewById(R.id.view_comment_layout);
        topBarView.setOnClickListener(new ViewCommentClickListener(this));
        moreButtonView = bottomBarView.findViewById(R.id.report_layout);
        moreButtonView.setOnClickListener(new ReportClickListener(this));

        forwardButtonView = bottomBarView.findViewById(R.id.repost_layout);
        forwardButtonView.setOnClickListener(new RepostClickListener(this));

        if (commentDialog != null) {
            commentDialog.setCallback(this);
        }

        errorStub = (ViewStub) findViewById(R.id.stub_transform_tip);
        swipeLayout = (SwipeOverlayFrameLayout) findViewById(R.id.swipe_overlay);
        swipeLayout.setVisibility(View.VISIBLE);
        swipeLayout.setOnSwipeListener(new BackPressInterceptor(this));
        articleHelper2 = appData.getAppDataTarget(this);

        Resources res = getResources();
        int adWidth = res.getDimensionPixelSize(R.dimen.detail_ad_banner_img_size);
        int imgRadius = res.getDimensionPixelSize(R.dimen.detail_ad_banner_img_corner);
        bottomBarHelper = new com.ss.android.common.util.AvatarCache();
        adImageCallback = new com.ss.android.newmedia.ImageFetcher(this);
        adBannerImage = new AvatarLoader(R.drawable.detail_ad_banner_img_bg, bottomBarHelper, adImageCallback, adWidth, false, imgRadius, false);
    }

    public void changeFontSize(int fontSize) {
        String fontSizeName = "m";
        // 1 maps to s, 2 to l and 3 to xl; 0 and any other value fall back to m.
        if (fontSize == 1) {
            fontSizeName = "s";
        } else if (fontSize == 2) {
            fontSizeName = "l";
        } else if (fontSize == 3) {
            fontSizeName = "xl";
        }
        setFontSize(fontSizeName, fontSize);
    }

    void prepareArticle(com.ss.android.article.base.app.ArticleItem entry) {
        if (null != entry) {
            // markedRead also makes the write comment and preferences actions ignore this entry.
            entry.markedRead = true;
            entry.title = categoryLabel;
            entry.abstractText = "";
            entry.commentTotal = 0;
        }
    }

    public void setInfoLayerDisabled(boolean disabled) {
        ArticleViewHolder holder = getCurrentWebPage();
        if (holder != null) {
            holder.infoLayer.setDisableInfoLayer(disabled);
        }
    }

    /**
     * Returns true when the url is handled here instead of being loaded by the web view.
     */
    boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Defaults to handled, so blank or unparsable URLs and unknown schemes are never loaded by
        // the web view.
        boolean bHandled = true;
        if (!StringUtils.isBlank(url)) {
            if (Logger.debug()) {
                Logger.d("DetailActivity", "check url: " + System.currentTimeMillis() + " " + url);
            }
            Uri uri = null;
            String scheme = null;
            try {
                uri = Uri.parse(url);
                scheme = uri.getScheme();
            } catch (Exception exception) {
                scheme = null;
            }
            if (uri != null && scheme != null) {
                // bytedance scheme URLs are handed to handleUriScheme and never loaded as pages.
                if (scheme.equals("bytedance")) {
                    handleUriScheme(view, url);
                } else if (AppUtil.isHttpUrl(url)) {
                    // A new http(s) navigation clears the per-page transform and JS tags, so state
                    // set for the previous page does not carry over before the web view loads the
                    // URL itself.
                    view.setTag(R.id.webview_client_transform_key, null);
                    view.setTag(R.id.webview_transform_key, null);
                    view.setTag(R.id.webview_support_js, null);
                    updateBackButton();
                    updateReadProgress();
                    resetWebPageState(url);
                    ArticleViewHolder holder = getHolderForWebView(view);
                    if (holder != null) {
                        holder.webListener.notifyUrlChanged(view, url);
                    }
                    bHandled = false;
                } else {
                    // about: URLs load in place; the transform tag is cleared so a blank page is
                    // not treated as transformed.
                    if (scheme.equals("about") || "about:blank".equals(url)) {
                        view.setTag(R.id.webview_transform_key, null);
                        bHandled = false;
                    } else {
                        try {
                            // sslocal and localsdk URLs are normalized before the intercept check,
                            // so both schemes are matched in one form.
                            if (scheme.equals("sslocal") || scheme.equals("localsdk")) {
                                url = UrlHandlerActivity.normalizeScheme(url);
                            }
                            // Other schemes are opened outside the web view unless appData
                            // intercepts them. Any exception is swallowed, and the URL still
                            // counts as handled.
                            if (!appData.isInterceptUrl(url)) {
                                AppUtil.tryOpenScheme(this, url, null);
                            }
                        } catch (Exception exception) {
                        }
                    }
                }
            }
        }
        return bHandled;
    }

    protected int getCurrentPosition() {
        return currentIndex;
    }

    /**
     * Removes the tt_font fragment and, for local article pages, the token parameter.
     */
    public String stripUrlParams(String url) {
        if (!StringUtils.isBlank(url)) {
            int pos = url.indexOf('#');
            // pos > 0 skips a hash at index 0 as well as a URL with no hash at all.
            if (pos > 0) {
                int fontPos = url.indexOf("tt_font=", pos);
                // Two fragment forms are handled. With "#tt_font=" straight after the hash, the
                // whole fragment is dropped: "a.html#tt_font=m" becomes "a.html". With
                // "#x&tt_font=m", only "&tt_font=m" onward is cut, giving "a.html#x".
                if (fontPos == pos + 1) {
                    // #tt_font=
                    url = url.substring(0, pos);
                } else if (fontPos > pos) {
                    // #&tt_font=
                    int fontPos2 = url.indexOf("&tt_font=", pos);
                    if (fontPos2 > pos) {
                        url = url.substring(0, fontPos2);
                    }
                }
            }
            if (url.startsWith("file:///android_asset/article/")) {
                pos = url.indexOf("&token=");
                if (pos > 0) {
                    url = url.substring(0, pos);
                }
            }
        }
        return url;
    }

    void handlePageStarted(WebView view, String url) {
        if (Logger.debug()) Logger.d("DetailActivity", "onPageStarted " + url + " " + view.getOriginalUrl());
        ArticleViewHolder holder = getHolderForWebView(view);
        if (holder != null) {
            holder.finished = false;
            holder.currentUrl = url;
        }
        if (holder != null && holder.entry != null && holder.entry.article != null) {
            boolean inBackground = !holder.isBlankPage();
            holder.webListener.notifyPageStarted(view, url, inBackground, holder.entry.article.articleUrl);
        }
    }

    void handleDiggOrBury(boolean diggForNobury) {
        ArticleViewHolder holder = getCurrentWebPage();
        if (holder == null) {
            return;
        }
        com.ss.android.article.base.app.ArticleItem currentArticle = holder.holder.article;
        if (currentArticle == null) {
            return;
        }
        // An existing digg or bury is not sent again; the view is refreshed and a hint names the
        // vote already cast.
        if (currentArticle.userDigg) {
            holder.holder.refresh();
            onOverlayChanged(0, R.string.ss_hint_digg);
        } else if (currentArticle.userBury) {
            holder.holder.refresh();
            onOverlayChanged(0, R.string.ss_hint_bury);
        } else {
            if (diggForNobury) {
                logDetailEventValue("digg_button", currentArticle.itemId);
            } else {
                logDetailEventValue("bury_button", currentArticle.itemId);
            }
            // sortTime is only taken when the holder's entry still points at this same article;
            // otherwise 0 is sent.
            final long groupTime = holder.entry != null && holder.entry.article == currentArticle ?
                    holder.entry.sortTime : 0;
            sendDigg(currentArticle, groupTime, diggForNobury);
            holder.holder.refresh();
        }
    }

    protected com.ss.android.article.base.app.ArticleEntry getCurrentItem() {
        int currentPosition = getCurrentPosition();
        // Bounds are checked so a stale currentIndex yields null rather than an exception.
        if (articleItems != null && currentPosition >= 0 && currentPosition < articleItems.size()) {
            return (com.ss.android.article.base.app.ArticleEntry) articleItems.get(currentPosition);
        }
        return null;
    }

    void handlePageFinished(WebView webView, String url) {
        if (isDetached()) {
            return;
        }
        if (Logger.debug()) Logger.d("DetailActivity", "onPageFinished " + url);

        // about:blank finishes come from placeholder loads and must not count as a finished
        // article page.
        if (url == null || url.equals("about:blank")) {
            return;
        }

        ArticleViewHolder holder = getHolderForWebView(webView);
        if (holder == null) {
            return;
        }

        com.ss.android.article.base.app.ArticleItem article = holder.entry != null ? holder.entry.article : null;
        if (article == null) {
            return;
        }

        boolean showInfo = false;
        boolean notifyUrl = false;
        // A local article page always shows the info layer. An http page only counts when its URL,
        // without font fragment and token, equals the article URL, and then it also records the
        // ad, read and both web load times.
        if (url.startsWith("file:///android_asset/article/")) {
            holder.finished = true;
            notifyUrl = true;
            showInfo = true;
        } else if (AppUtil.isHttpUrl(url)) {
            holder.finished = true;
            if (article.isArticleWithUrl()) {
                webView.getOriginalUrl();
                String cleanedUrl = stripUrlParams(url);
                if ((cleanedUrl != null) && cleanedUrl.equals(article.articleUrl)) {
                    long now = System.currentTimeMillis();
                    article.adShowTime = now;
                    article.readTime = now;
                    articleStore.setWebLoadTime(article.itemId, now, true);
                    articleStore.setWebLoadTime(article.itemId, now, false);
                    notifyUrl = true;
                }
                holder.webListener.notifyUrlChanged(webView, url);
            }
        }

        if (showInfo || notifyUrl) {
            ArticleInfo info = (ArticleInfo) articleInfoCache.get(article.itemId);
            long now = System.currentTimeMillis();
            // cached article info is reused for ten minutes
            if (info != null && now - info.cacheTime < 10 * 60 * 1000) {
                embedArticleInfo(holder, info, showInfo);
            } else {
                loadCommentsIfStale(article);
            }
        }
    }

    void handleCommentResult(boolean success) {
        ArticleViewHolder holder = getCurrentWebPage();
        if (holder == null) {
            return;
        }
        // The pending comment is taken and cleared first, so it is used at most once even when the
        // article no longer matches.
        com.ss.android.sdk.model.Comment cmt = adEventHandler;
        adEventHandler = null;
        // A result for a comment whose group differs from the current article is dropped.
        if (cmt == null || holder.holder.article == null || holder.holder.article.itemId != cmt.groupId) {
            return;
        }
        if (success) {
            holder.adapter.insertComment(cmt, holder.commentSource);
        } else {
            holder.adapter.updateComment(cmt, success);
            holder.adapter.notifyDataSetChanged();
        }
    }

    protected com.ss.android.article.base.app.ArticleItem getCurrentArticle() {
        com.ss.android.article.base.app.ArticleEntry entry = getCurrentItem();
        return entry != null ? entry.article : null;
    }

    @Override
    public void onChanged(boolean avatarState) {
        handleCommentAction(1);
    }

    @Override
    public void disableSwipe() {
        if (swipeLayout != null) {
            swipeLayout.setSwipeEnabled(false);
        }
    }

    public void setNightModeEnabled(boolean enabled) {
        appData.setNightModeToggled(enabled);
        applyTheme();
    }

    void closeDetail() {
        boolean fromMessage = false;
        // An external launch has no list screen behind it. When this is the task root and the
        // source is not baidu_inapp, the app's launch intent is started after finish so the user
        // lands in the app rather than leaving it.
        if (isExternalLaunch) {
            boolean fromBaidu = "baidu_inapp".equals(detailSource2);
            // The launch intent is only built when this activity is the task root; otherwise
            // finishing already reveals whatever is underneath.
            Intent intent = isTaskRoot() && !fromBaidu ? AppUtils.getLaunchIntent(this, getPackageName()) : null;
            finish();
            if (intent != null) {
                intent.putExtra("quick_launch", true);
                startActivity(intent);
            } else {
                if (fromBaidu && (orientation > 0) && !StringUtils.isBlank(lastReportType)) {
                    try {
                        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        // Only the two most recent tasks are fetched; index 1 is the task that was
                        // in front before this one and must match the id kept in orientation
                        // before the stored intent is used.
                        List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
                        ActivityManager.RecentTaskInfo taskInfo = tasks != null && tasks.size() > 1 ? tasks.get(1) : null;
                        if (taskInfo != null && taskInfo.id == orientation) {
                            // lastReportType holds an intent in URI form; a parse failure lands in
                            // the catch below and falls back to the slide animation.
                            Intent resumeIntent = Intent.parseUri(lastReportType, Intent.URI_INTENT_SCHEME);
                            // The selector is cleared and read/write URI grant flags are masked
                            // off so the relaunched intent carries only its own component, action
                            // and data.
                            resumeIntent.setSelector(null);
                            resumeIntent.setFlags(resumeIntent.getFlags()
                                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                            ComponentName target = resumeIntent.resolveActivity(getPackageManager());
                            // The intent is started only if it resolves to an activity in another
                            // package; one that resolves back into this app is skipped.
                            if (target != null && !getPackageName().equals(target.getPackageName())) {
                                startActivity(resumeIntent);
                                // Once another app has been brought back, the slide-out transition
                                // below is not applied.
                                fromMessage = true;
                            }
                        }
                    } catch (Exception exception) {
                    }
                }
                if (!fromMessage) {
                    this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }
        } else {
            // For in-app launches, the list position is written back only when a comment list
            // exists. The index is remapped from articleItems into commentList, falling back to
            // currentIndex and then to 0, so the saved position is never negative.
            if (commentList != null && !commentList.isEmpty()) {
                Intent intent = new Intent();
                int index = currentIndex;
                if (index >= 0 && index < articleItems.size()) {
                    com.ss.android.article.base.app.ArticleEntry entry = (com.ss.android.article.base.app.ArticleEntry) articleItems.get(index);
                    // indexOf is -1 when the current entry is not in commentList; that case keeps
                    // currentIndex instead.
                    index = commentList.indexOf(entry);
                    if (index < 0) {
                        index = currentIndex;
                    }
                }
                if (index < 0) {
                    index = 0;
                }
                itemCallback.count = index;
                itemCallback.items = commentList;
                appData.saveListState(itemCallback, enterFrom, categoryName);
                // The result intent carries no extras; RESULT_OK only tells the caller that the
                // list state was saved through appData.
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    void reportStayTime() {
        long itemId = contentItemId;
        long beginTime = pageStartTime;
        // Nothing is reported without a positive item id and start time, so a page that never
        // started logs no stay time.
        if (itemId > 0 && beginTime > 0) {
            long stayTime = System.currentTimeMillis() - beginTime;
            // Stays of 3000 ms or less are not reported. stay_page2 is sent in addition only when
            // elapsedTime is positive.
            if (stayTime > 3000) {
                logArticleEvent("stay_page", itemId, stayTime);
                if (elapsedTime > 0) {
                    logArticleEvent("stay_page2", itemId, elapsedTime);
                }
            }
        }
    }

    void applyTheme() {
        if (!isViewValid()) {
            return;
        }

        boolean newMode = appData.isNightModeToggled();
        // The views are restyled only when the mode actually changed, which also keeps a repeated
        // call from redoing the work.
        if (newMode != nightMode) {
            nightMode = newMode;

            Resources res = getResources();
            contentView.setBackgroundResource(ThemeUtils.getThemedRes(R.color.detail_activity_bg_color, nightMode));
            bottomBar2.setBackgroundResource(ThemeUtils.getThemedRes(R.color.detail_divider, nightMode));
            headerView2.setBackgroundColor(res.getColor(ThemeUtils.getThemedRes(R.color.detail_divider, nightMode)));

            commentCountText.setBackgroundColor(res.getColor(ThemeUtils.getThemedRes(R.color.action_comment_bg, nightMode)));
            commentCountText.setTextColor(res.getColor(ThemeUtils.getThemedRes(R.color.action_comment_text, nightMode)));
            bottomBarView.setBackgroundColor(res.getColor(ThemeUtils.getThemedRes(R.color.toolbar_bg, nightMode)));

            // The notify views are optional in the layout; they are themed only when present.
            if (dislikeTipLayout != null && dateView != null) {
                ViewUtils.setBackgroundResource(dislikeTipLayout, ThemeUtils.getThemedRes(R.drawable.bg_notify, nightMode));
                ViewUtils.setBackgroundResource(bottomBar, ThemeUtils.getThemedRes(R.color.notify_view_divider, nightMode));
                countView.setTextColor(res.getColor(ThemeUtils.getThemedRes(R.color.list_notify_text, nightMode)));
                dateView.setTextColor(res.getColor(ThemeUtils.getThemedRes(R.color.list_notify_text, nightMode)));
            }

            ViewUtils.setBackgroundResource(loadProgress, ThemeUtils.getThemedRes(R.drawable.detail_title_bar_clip, nightMode));

            int textResId = ThemeUtils.getThemedRes(R.color.detail_title_bar_url, nightMode);
            addressEdit.setTextColor(res.getColor(textResId));
            titleView.setTextColor(res.getColor(textResId));
            int drawableId = ThemeUtils.getThemedRes(R.drawable.btn_back_detail, nightMode);
            backButton.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
            int colorsId = ThemeUtils.getThemedRes(R.drawable.btn_detail_title_bar_back, nightMode);
            infoBack.setTextColor(res.getColorStateList(colorsId));
            int leftDrawableId = ThemeUtils.getThemedRes(getTitleBarIconRes(), nightMode);
            mTimeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, leftDrawableId, 0);

            int titleBarDrawableId = ThemeUtils.getThemedRes(R.drawable.detail_bg_titlebar, nightMode);
            bottomBarWrapper.setBackgroundResource(titleBarDrawableId);
            infoTitleBar.setBackgroundResource(titleBarDrawableId);
            backButton2.setImageResource(ThemeUtils.getThemedRes(R.drawable.read_title_details, nightMode));

            setDayMode(nightMode);
        }
    }

    void updateInfoLayer() {
        ArticleViewHolder holder = currentPage;
        if (holder == null || holder.spinner == null) {
            return;
        }
        // Until the page is ready the spinner stays hidden, whatever the article type.
        if (!holder.pageReady) {
            holder.spinner.setVisibility(View.INVISIBLE);
            return;
        }
        com.ss.android.article.base.app.ArticleItem article = holder.entry != null ? holder.entry.article : null;
        // hidden for plain articles and for special articles whose title bar is covered
        boolean hide = article != null && (!article.isArticleWithUrl()
                || (holder.forceShow ? article.isSpecialType()
                        : article.isSpecialType() && holder.titleBar.getVisibility() != View.VISIBLE));
        holder.spinner.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    String getClickLabel() {
        String clickLabel = detailSource2;
        if (StringUtils.isBlank(clickLabel)) {
            // An explicit source label wins. Otherwise enterFrom 1 maps to click_headline for
            // __all__ or click_<category>, 3 to search, 4 to PGC list and 2 to favorite. Any other
            // case returns the blank source as is.
            if (enterFrom == 1) {
                if ("__all__".equals(categoryName)) {
                    clickLabel = "click_headline";
                } else if (!StringUtils.isBlank(categoryName)) {
                    clickLabel = "click_" + categoryName;
                }
            } else if (enterFrom == 3) {
                clickLabel = "click_search";
            } else if (enterFrom == 4) {
                clickLabel = "click_pgc_list";
            } else if (enterFrom == 2) {
                clickLabel = "click_favorite";
            }
        }

        return clickLabel;
    }

    void onWriteCommentClick() {
        logDetailEvent("write_button");
        com.ss.android.article.base.app.ArticleEntry entry = getCurrentItem();
        com.ss.android.article.base.app.ArticleItem article = null;
        if (entry != null) {
            article = entry.article;
        }
        // Entries flagged markedRead are skipped here; prepareArticle sets that flag on
        // placeholder entries.
        if (article == null || article.markedRead) {
            return;
        }
        // Banned comments disable the write button instead of opening the dialog.
        if (article.banComment) {
            actionButton.setEnabled(false);
        } else {
            submitCommentOrLogin(article, "", 0);
        }
    }

    void onCommentButtonClick() {
        if (!appData.isInteractiveEnabled()) {
            showComments(1);
        } else {
            refreshCommentPosition(false, 4, false);
        }
    }

    void showPreferences() {
        com.ss.android.article.base.app.ArticleItem article = getCurrentArticle();
        if ((article == null || article.markedRead)) {
            return;
        }
        logDetailEvent("preferences");
        com.ss.android.article.base.app.DetailMoreTitleDialog dialog = new com.ss.android.article.base.app.DetailMoreTitleDialog(this, appData, new ReaderSettingsListener(this));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private boolean handledActivityResult;
    boolean contentBound;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (com.ss.android.sdk.SpipeResultHelper.isRepeatBindError(requestCode, resultCode, data)) {
            handledActivityResult = true;
        } else if (requestCode == 1003) {
            com.ss.android.article.base.app.ArticleItem article = getCurrentArticle();
            if (article != null) {
                if (accountManager.isLoggedIn() && !commentDialog.isShowing()) {
                    commentDialog.showForItem(article, itemTime, pendingText, groupTime);
                    pendingText = null;
                    groupTime = 0;
                    itemTime = 0;
                }
            }
        } else if (actionMenu == null || !actionMenu.handleRequestCode(requestCode)) {
            // Results not taken by the favor helper or by the auth or bind handlers go to the
            // chrome client, for example a file chooser, and then to the superclass.
            if (!com.ss.android.sdk.auth.AuthHelper.handleAuthResult(requestCode, resultCode, data, activityCallback)
                    && !com.ss.android.sdk.auth.AuthHelper.handleBindResult(requestCode, resultCode, data, activityCallback, true)) {
                if (webChromeClient != null) {
                    webChromeClient.handleActivityResult(requestCode, resultCode, data);
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        updateReadProgress();
        if (currentPage != null) {
            logWebEvent(currentPage.webView, "backPressed");
        }
        if ((currentPage != null) && (currentPage.webView != null) && currentPage.webView.canGoBack()) {
            String url = currentPage.webView.getUrl();
            // Local article pages are the bottom of the detail history, so back on one closes the
            // screen even when the web view could still go back.
            if (url == null || !url.startsWith("file:///android_asset/article/")) {
                // When content was bound and there is exactly one step of history, either the only
                // earlier entry is about:blank, which closes the screen, or the article is rebound
                // instead of going back in the web view.
                if (contentBound && !currentPage.webView.canGoBackOrForward(-2)) {
                    WebBackForwardList list = currentPage.webView.copyBackForwardList();
                    // Index 1 with about:blank at index 0 means the first real page was loaded
                    // over a blank placeholder, so going back would only show a blank page.
                    if (list.getCurrentIndex() == 1 && "about:blank".equals(list.getItemAtIndex(0).getUrl())) {
                        logDetailEvent("page_close");
                        closeDetail();
                        return;
                    }
                    com.ss.android.article.base.app.ArticleEntry entry = getCurrentItem();
                    com.ss.android.article.base.app.ArticleItem article = entry != null ? entry.article : null;
                    long itemId = article != null ? article.itemId : 0;
                    long sortTime = entry != null ? entry.sortTime : 0;
                    bindArticle(currentPage, article, itemId, sortTime, true);
                } else {
                    currentPage.webView.goBack();
                    // After a plain goBack the transform tag is dropped so the previous page is
                    // not treated as transformed.
                    currentPage.webView.setTag(R.id.webview_transform_key, null);
                }
                // The info layer is reset on every in-page back step, but not when the screen
                // closes.
                currentPage.infoLayer.reset();
                logDetailEvent("page_back");
            } else {
                logDetailEvent("page_close");
                closeDetail();
            }
        } else {
            logDetailEvent("page_close");
            closeDetail();
        }
    }

    protected com.ss.android.newmedia.ImageFetcher adImageCallback;
    boolean isLoading;
    int currentIndex;
    long groupId;
    protected long groupTime;
    protected long itemTime;
    protected String detailSource2;
    String categoryName;
    String categoryLabel;
    int enterFrom;
    protected int orientation;

    com.ss.android.newmedia.app.FavorManager favorManager;

    View headerView;
    private View headerView2;
    View forwardButtonView;
    View bottomBarView;
    View bottomBarWrapper;

    protected com.ss.android.sdk.app.SpipeData accountManager;
    DiggBuryPresenter actionController;

    final com.ss.android.sdk.auth.AuthCallback activityCallback;

    protected String pendingText;
    ArticleInfoCache articleInfoCache;
    int detailOpenedCount;
    long contentItemId;
    protected String lastReportType;
    private com.ss.android.article.base.app.RefreshCountLoader articleHelper2;
    com.ss.android.article.base.cache.ArticleCache articleStore;
    private final InputFilter[] commentFilters;
    DetailChromeClient webChromeClient;

    ProgressBar loadingBar;
    ImageView backButton2;
    List articleItems;
    com.ss.android.article.base.app.ListState itemCallback;
    List commentList;
}
