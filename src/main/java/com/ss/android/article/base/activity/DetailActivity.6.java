package com.ss.android.article.base.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.TextView;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFetchListener;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleEntry;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.CommentAdapterListener;
import com.ss.android.article.base.app.CommentSectionAdapter;
import com.ss.android.article.base.app.DetailMoreActionListener;
import com.ss.android.article.base.app.ListState;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.loader.AsyncLoader;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.app.ActivityCallback;
import com.ss.android.newmedia.app.ImageViewerDialog;
import com.ss.android.newmedia.app.JsBridgeConfig;
import com.ss.android.newmedia.app.PageCallback;
import com.ss.android.newmedia.app.ViewerCallback;
import com.ss.android.newmedia.app.WebcoreHackHelper;
import com.ss.android.newmedia.data.AdImage;
import com.ss.android.newmedia.data.WapContent;
import com.ss.android.newmedia.feedback.FeedbackTask;
import com.ss.android.newmedia.web.settings.WebViewSettingsBuilder;
import com.ss.android.sdk.CommentDialog;
import com.ss.android.sdk.OnCommentPostedListener;
import com.ss.android.sdk.activity.SectionLayout;
import com.ss.android.sdk.app.FavorHelper;
import com.ss.android.sdk.app.OnItemActionListener;
import com.ss.android.sdk.app.OnStateChangedListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivity implements DetailMoreActionListener,
    CommentAdapterListener,
    ImageFetchListener, HandlerCallback,
    PageCallback, ViewerCallback, ActivityCallback,
    OnItemActionListener, OnStateChangedListener, OnCommentPostedListener {

    protected LayoutInflater inflater;
    SafeHandler uiHandler;
    ArticleViewHolder currentPage;
    ArticleAppData appData;

    /** 详情缓存  */
    WapContent detailCache;
    String categoryName;
    ListState itemCallback;
    List commentList;
    List articleItems;
    int currentIndex;
    int enterFrom;
    boolean hasInfoLayer;

    boolean adShown;
    VideoHolder jsBridge;
    String articleUrl;

    protected boolean commentsLoaded;
    protected String detailSource2;
    protected String lastReportType;
    String detailSource;
    protected long commentGroupId;
    protected long commentGroupId2;
    protected int orientation;
    protected boolean canSendDigg;

    DetailWebChromeClient webChromeClient;
    DetailWebViewClient webViewClient;

    protected Context appContext;

    TextView titleView;
    TextView backButton;
    long groupId;

    IWXAPI wxApi;
    protected CommentDialog commentDialog;
    String shareUrl;
    String deletedHtml;

    private AvatarLoader adBannerImage;
    AsyncLoader imageRequestA;

    /** 转码提示 */
    ViewStub errorStub;
    TextView errorView;
    int lastPendingIndex;

    private final PageLoadedCallback jsInterface;
    View bottomBar2;
    long elapsedTime;
    boolean isLoading;
    FavorHelper actionMenu;
    ImageViewerDialog favorManager;
    ArticleCache articleCache;
    private final InputFilter[] inputFilters;

    final View.OnClickListener closeClickListenerB;
    SwipeOverlayFrameLayout swipeLayout;

    void bindItem(long tid, ArticleItem article, ArticleItem api) {
        if (!isNotAlive()) {
            String str = null;
            String hackHtml = null;
            if (api != null) {
                str = api.content;
                if (api.deleted) {
                    str = deletedHtml;
                    api.itemStatus = 0;
                    if (article != null) {
                        prepareArticle(article);
                        setGroupId(article.groupId);
                    }
                } else if (api.hackType == 1) {
                    hackHtml = api.hackHtml;
                    if (article != null) {
                        article.hackType = api.hackType;
                    }
                }
            }
            shareArticleHtml(tid, str);
            boolean b = (StringUtils.isEmpty(str) && StringUtils.isEmpty(hackHtml))
                && NetworkUtils.isNetworkAvailable(appContext);
            if (b) {
                imageRequestA.load(tid, article, null, null);
            } else {
                applyArticleDetail(article, api);
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setupViews(View root) {
        ArticleViewHolder holder = new ArticleViewHolder();
        holder.scrollView = root.findViewById(R.id.webview_layout);
        holder.webView = root.findViewById(R.id.top_webview);
        holder.listView = root.findViewById(R.id.bottom_listview);
        holder.webAltView = root.findViewById(R.id.wv_alt_view);
        holder.transformLoadingView = root.findViewById(R.id.wv_transform_loading);
        holder.altView = root.findViewById(R.id.alt_view);
        holder.retryView = root.findViewById(R.id.retry);
        holder.progressBar = root.findViewById(R.id.progressbar);
        holder.loadingView = root.findViewById(R.id.detail_loading);
        holder.nightModeOverlay = root.findViewById(R.id.night_mode_overlay);

        holder.retryView.setOnClickListener(closeClickListenerB);
        boolean highVersion = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
        WebViewSettingsBuilder.with(this).setJellyBeanOrAbove(highVersion).apply(holder.webView);
        holder.webView.setWebViewClient(webViewClient);
        holder.webView.setWebChromeClient(webChromeClient);
        // JS objects are only exposed where the bridge is enabled
        if( JsBridgeConfig.isEnabled() ){
           holder.webView.addJavascriptInterface(jsInterface, "page_web_content_loaded");
        }
        shareUrl = appData.buildUserAgent(this,holder.webView);
        if( ! StringUtils.isEmpty(shareUrl) ){
            holder.webView.getSettings().setUserAgentString(shareUrl);
        }
        detailSource = appData.getHttpReferer();
        holder.webView.setDownloadListener(new DownloadStartListener(this));
        holder.webView.setOnScrollChangeListener(new ScrollHeightListener(this));
        if( jsBridge == null ){
            jsBridge = new VideoHolder(appData, this);
        }
        if( JsBridgeConfig.isEnabled() ){
           holder.webView.addJavascriptInterface(jsBridge,"TTAndroidObject");
        }

        root.setTag(holder);

        WebcoreHackHelper.setHackFlags(appData.isHackWebcoreHandler(),appData.isHackWebcoreHandlerZte(),appData.isHackWebcoreHandlerAll());

        holder.commentAdapter = new CommentSectionAdapter(appContext,
                                            SectionLayout.TRIPLE_SECTION, this);
        holder.commentAdapter.setEditable(false);
        holder.commentAdapter.setListener(this);
        holder.commentAdapter.setListView(holder.listView);

        View footerView = inflater.inflate(R.layout.ss_new_comment_footer, holder.listView, false);
        AutoLoadHolder autoLoadHolder = new AutoLoadHolder(this, footerView.findViewById(R.id.ss_footer_content));
        holder.autoLoadHolder = autoLoadHolder;
        autoLoadHolder.reset();
        holder.moreView = footerView.findViewById(R.id.ss_more);
        holder.listView.addFooterView(footerView, null, false);

        View view = inflater.inflate(R.layout.detail_info_action, holder.listView, false);
        View view2 = inflater.inflate(R.layout.detail_info_related, holder.listView, false);
        holder.scrollView.setInfoLayerViews(view, footerView);
        holder.scrollView.setDisableInfoLayer(hasInfoLayer || !appData.isInteractiveEnabled());
        holder.headerBinder = new DetailHeaderBinder(appContext, appData, inflater, view, view2, adBannerImage);
        View.OnClickListener onClickListener = new EnableClickListener(this);
        holder.headerBinder.enableView.setOnClickListener(onClickListener);
        onClickListener = new DisableClickListener(this);
        holder.headerBinder.disableView.setOnClickListener(onClickListener);
        onClickListener = new SubmitClickListener(this);
        holder.headerBinder.submitView.setOnClickListener(onClickListener);
        holder.headerBinder.submitView2.setOnClickListener(onClickListener);

        holder.listView.addHeaderView(view, null, false);
        holder.listView.addHeaderView(view2, null, false);
        holder.listView.setAdapter(holder.commentAdapter);
        holder.listView.setRecyclerListener(holder.commentAdapter);
        holder.listView.setOnScrollListener(new DetailScrollListener(this));
        currentPage = holder;
    }

    void handleUriScheme(WebView webView, String url) {
        Uri uri = null;
        try {
           uri = Uri.parse(url);
        } catch (Exception e) {
        }
        if( uri != null ){
           String caller = uri.getHost();
           ArticleEntry tempData = getPageDataForView(webView);
           ArticleItem article = null;
           long timeSpan = 0;
           if( tempData != null){
               article = tempData.article;
               timeSpan = tempData.timeSpan;
           }
           if( "large_image".equals(caller) ){
               String url1 = uri.getQueryParameter("url");
               String paramIndex = uri.getQueryParameter("index");
               int index = 0;
               try{
                  index = Integer.parseInt(paramIndex);
               }catch( NumberFormatException ignored ){
               }
               openImageList(url1, index);
           } else if( "origin_image".equals(caller) ){
               logDetailEvent("enlarger_image");
           } else if("show_image".equals(caller)){
               logDetailEvent("show_one_image");
           }else if("video".equals(caller)){
               String url2 = uri.getQueryParameter("play_url");
               String json = uri.getQueryParameter("json");
               String userAgent = AppUtil.getUserAgent(this, webView);
               MediaPlayerActivity.start2(this, url2, json, webView.getUrl(), userAgent);
            }else if("contentchanged".equals(caller)){
               int webViewHeight = webView.getHeight();
               int webViewContentHeight = webView.getContentHeight();
               if( Logger.isDebug() ){
                  Logger.debug("DetailActivity", "content changed " + url + " " + webViewHeight + " " +
                          webViewContentHeight);
               }
           } else if ("toggle_image".equals(caller)) {
               int imageStrategy = appData.getImageMode();
               if (imageStrategy == 4) {
                  imageStrategy++;
                  appData.setImageMode(imageStrategy);
                  AlertDialog.Builder builder = appData.createLoginDialogBuilder(this);
                  builder.setTitle(R.string.ss_hint);
                  builder.setMessage(R.string.detail_show_large_image_dlg);
                  builder.setPositiveButton(getString(R.string.ss_confirm), new ArticleImageClickListener(this));
                  builder.setNegativeButton(getString(R.string.ss_cancel), null);
                  builder.show();
               } else if (imageStrategy < 4) {
                  imageStrategy++;
                  appData.setImageMode(imageStrategy);
               }
               logDetailEvent("show_image");
           } else if( "finish_content".equals(caller) ){
               logDetailEvent("finish_content");
               if( article != null ) {
                  logArticleEvent("finish_content", article.groupId, timeSpan);
               }
           } else if( "finish_comment".equals(caller) ){
               if( article != null ) {
                  logArticleEvent("finish_comment", article.groupId, timeSpan);
               }
           } else if("read_content".equals(caller) ){
              if(article != null){
                  logArticleEvent("read_content", article.groupId, timeSpan);
              }
           } else if("user_profile".equals(caller) ){
              try{
                  long uid = Long.parseLong(uri.getQueryParameter("user_id"));
                 if( uid > 0 ){
                     String action = uri.getQueryParameter("action");
                     if( "digg".equals(action) ){
                        logDetailEvent("click_digg_users");
                     }else if("bury".equals(action) ){
                        logDetailEvent("click_bury_users");
                     }else if("repin".equals(action) ){
                        logDetailEvent("click_favorite_users");
                     }
                     appData.openUserProfile(this, uid, "", "", true);
                 }
              }catch(Exception e){
                 Logger.warn("DetailActivity", "url user_profile exception: " + url + " " + e);
              }
          } else if("click_source".equals(caller)){
              logDetailEvent("click_source");
          } else if ("keywords".equals(caller)) {
             try {
                 String keyword = uri.getQueryParameter("keyword");
                 int index = 0;
                 try {
                     index = Integer.parseInt(uri.getQueryParameter("index"));
                     if (index < 0) {
                         index = 0;
                     }
                 } catch (Exception e) {
                 }

                 if (!StringUtils.isEmpty(keyword)) {
                     logDetailEvent("click_keyword_" + index);
                     Intent searchIntent = new Intent(this, SearchActivity.class);
                     searchIntent.putExtra("keyword", keyword);
                     searchIntent.putExtra("from", "content");
                     startActivity(searchIntent);
                     overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                 }
             } catch (Exception e) {
                 Logger.warn("DetailActivity", "url search excepton: " + url + " " + e);
             }
         } else if( "media_account".equals(caller)){
            try {
               Long mediaId = Long.parseLong(uri.getQueryParameter("media_id"));
               logDetailEvent("click_pgc_profile");
               PgcActivity.start(appContext, mediaId);
               overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }catch(Exception e){
               Logger.warn("DetailActivity","url pgc's media_account excepton: " + url + " " + e);
            }
         } else if( "open_origin_url".equals(caller)){
            try{
                String originUrl = uri.getQueryParameter("url");
                if( originUrl != null && (originUrl.startsWith("http://") ||
                        originUrl.startsWith("https://")) ){
                   openUrl(webView, originUrl, true);
                }
            }catch(Exception e){
                Logger.warn("DetailActivity", "open_origin_url exception: " + url + " " + e);
            }
         } else if("article_impression".equals(caller)){
            try{
               long itemId = Long.parseLong(uri.getQueryParameter("groupid"));
               if( article != null && article.groupId > 0 && itemId > 0 ){
                   appData.onArticleImpression(article.groupId, itemId);
               }
            }catch(Exception ignored){
            }
         } else if ("transcode_error".equals(caller)) {
            ArticleViewHolder page = getCurrentWebPage();
            if (page == null || article == null || article.deleted || !article.hasTcHeadText()) {
               return;
            }
            lastPendingIndex = 0;
            showToastResource(R.string.detail_transform_failed);
            page.webView.setTag(R.id.webview_transform_key, null);
            page.webView.setTag(R.id.webview_client_transform_key, null);
            page.webView.setTag(R.id.webview_support_js, null);
            updateBackButton();
         } else if (jsBridge != null && jsBridge.canHandle(uri))
         {
           try{
              jsBridge.handleUri(uri);
           }catch(Exception e) {
              Logger.warn("DetailActivity", "TTAndroidObj handleUri exception: " +  e);
           }
         }
        }
    }

    void resetWebView(ArticleViewHolder tempPage) {
        if ((tempPage != null) && (tempPage.headerBinder != null)) {
            trackHeaderExposure(tempPage);
            trackCommentEntry(tempPage);
             if (tempPage.commentAdapter.needRefresh) {
                 tempPage.commentAdapter.needRefresh = false;
             }
            syncScrollPosition(tempPage);
        }
    }

    void recordReadTime(ArticleItem item) {
        if (item != null) {
            item.readTimestamp = System.currentTimeMillis();
            ArticleCache.getInstance(appContext)
                .setReadTimestamp(item.groupId, item.readTimestamp);
        }
    }

    void rebindContent(ArticleItem article, ArticleItem api) {
        if (article != null && api != null) {
            String str = api.content;
            if (api.deleted) {
                str = deletedHtml;
                api.itemStatus = 0;
                prepareArticle(article);
                setGroupId(api.groupId);
            }
            if (StringUtils.isEmpty(str)) {
                return;
            }
            ArticleViewHolder page = currentPage;
            if (page != null && page.entry != null && page.entry.article == article) {
                page.entry.article.imageList = api.imageList;
                Logger.debug("DetailActivity", "rebind content upon refresh: " + article.groupId);
                bindContentHtml(page, str);
                applyScrollOver(page, article);
                updateTitleBarButtons();
            }
        }
    }

    void reportContent(String str) {
        ArticleItem article = getCurrentArticle();
        if (article == null) {
            return;
        }
        logDetailEvent("more_report");
        String cat = article.categoryName;
        cat = (cat == null) ? "" : cat;
        String category = appData.getAppInfo().getAppName() + " - " + cat;
        if ("other".equals(str)) {
            backButton.post(new ReportRunnable(this,category, str));
        } else {
            new FeedbackTask(uiHandler, category, "report", this, str, "").start();
        }
    }

    void openImageList(String url, int index) {
        if (StringUtils.isEmpty(url)){
           return;
        }
        if( isNotAlive() || favorManager != null && favorManager.isShowing() ){
           return;
        }
        List list = new ArrayList();
        ArticleItem article = getCurrentArticle();
        if( article != null && article.imageList != null ){
           list.addAll(article.imageList);
        }
        if( list.isEmpty() ){
           if( url != null && (url.startsWith("http://") || url.startsWith("https://"))){
              list.add(new AdImage(url, null));
           }
        }
        logDetailEvent("image_button");
        showListDialog(list, index);
    }

    boolean parseIntent(){
        Intent intent = this.getIntent();
        if( intent == null )
            return false;
        Bundle bundle = intent.getExtras();
        if( bundle == null )
            return false;
        canSendDigg = bundle.getBoolean("from_notification", false);
        boolean showComment = bundle.getBoolean("view_comments", false);
        if( showComment && ! appData.isInteractiveEnabled() ){
            showCommentHint(0);
            showComment = false;
        }
        commentsLoaded = bundle.getBoolean("is_jump_comment", false);
        if( bundle.containsKey("detail_source") ){
            detailSource2 = bundle.getString("detail_source");
            if( "baidu_inapp".equals(detailSource2) ){
                orientation = bundle.getInt("previous_task_id");
                lastReportType = bundle.getString("previous_task_intent");
            }
        }else if( canSendDigg ){
            detailSource2 = "click_apn";
        }
        adShown = bundle.getBoolean("view_single_id", false);
        if( adShown ) {
           groupId = bundle.getLong("item_id", 0);
           if( groupId <= 0 )
              return false;
           currentIndex = 0;
           this.itemCallback = new ListState();
           commentList = new ArrayList();
           commentList.add(null);
           articleItems = new ArrayList();
           articleItems.add(null);
           itemCallback.hasMore = false;
           itemCallback.canLoadMore = false;
        }else{
           enterFrom = bundle.getInt("list_type", 0);
           if( enterFrom != 1
               && enterFrom != 2
               && enterFrom != 3
               && enterFrom != 4)
              return false;
           if( enterFrom == 1 ){
              categoryName = bundle.getString("category");
              if( StringUtils.isEmpty(categoryName) ) {
                 return false;
              }
           }
           if ("news_local".equals(categoryName)) {
               this.articleUrl = appData.getLocalCityName();
           }

           itemCallback = appData.getListState(enterFrom, categoryName);
           commentList = new ArrayList();
           if (itemCallback == null) {
               itemCallback = new ListState();
           }
           currentIndex = itemCallback.index;
           if (itemCallback.items == null) {
               itemCallback.items = new ArrayList();
           }
           if (itemCallback.items.isEmpty()) {
               return false;
           }
           commentList = itemCallback.items;
           articleItems = new ArrayList(commentList.size());
           filterValidItems();
           if (articleItems.isEmpty()) {
               return false;
           }
           if (currentIndex >= 0 && currentIndex < commentList.size()) {
               ArticleEntry entry = (ArticleEntry) commentList.get(currentIndex);
               if (showComment && entry != null && entry.isArticle() && entry.article != null) {
                   commentGroupId = entry.article.groupId;
                   if( entry.article.stickComment != null )
                      commentGroupId2 = entry.article.stickComment.id;
               }
               int i = articleItems.indexOf(entry);
               if (i >= 0) {
                   currentIndex = i;
               }
           }
        }
        if (currentIndex < 0 || currentIndex >= articleItems.size()) {
            currentIndex = 0;
        }
        if( enterFrom == 2 ){
              itemCallback.hasMore = false;
              itemCallback.canLoadMore = false;
        }
        return true;
    }

    boolean checkTranscodeTips(boolean pending) {
        boolean resume = false;
        // 0: transcoding off; -1: transcoding failed, only allowed while transform is enabled
        if( lastPendingIndex != 0
            && (lastPendingIndex != -1 || appData.isTransformEnabled()) ){
            resume = pending;
        }
        if( pending && !resume ) {
            if( lastPendingIndex == -1 && appData.shouldShowTransformTip()
                   && errorStub != null ){
               errorView = (TextView ) errorStub.inflate();
               errorStub = null;
               appData.recordTransformTip();
               logDetailEvent("show_transcode_tips");
           }
        }
        return resume;
    }

    int getTransformMode(ArticleViewHolder holder){
        int mode = -1;
        if( holder == null || holder.pageState == null || holder.pageState.failed[2] ||
              holder.pageState.failed[1] ){
           mode = -1;
        }else if( holder.pageState.transformPage != null && holder.pageState.transformPage.loaded ){
           mode = 2;
        }else if( holder.pageState.originPage != null && holder.pageState.originPage.loaded ){
           mode = 1;
        }
        return mode;
    }

    WapContent findCategory(String url) {
        WapContent category = detailCache;
        if (url == null || category == null || category.url == null)
            category = null;
        else if (!AppUtil.isSameUrlIgnoringFragment(url, category.url))
            category = null;
        return category;
    }
}
