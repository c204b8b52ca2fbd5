package com.ss.android.article.base.activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.ActionMode;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFetchListener;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleEntry;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.DetailMoreActionListener;
import com.ss.android.article.base.app.DetailMoreDialog;
import com.ss.android.article.base.app.TransformerCallback;
import com.ss.android.article.base.app.TransformerController;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.loader.ArgumentCallback;
import com.ss.android.common.loader.AsyncLoader;
import com.ss.android.common.loader.LoadRequest;
import com.ss.android.common.logger.DeviceInfo;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.common.util.WindowHelper;
import com.ss.android.newmedia.AdBannerController;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.app.ActivityCallback;
import com.ss.android.newmedia.app.AdHelper;
import com.ss.android.newmedia.app.FavorManager;
import com.ss.android.newmedia.app.ScrollHelper;
import com.ss.android.newmedia.app.ThemeHelper;
import com.ss.android.newmedia.app.WebClientListener;
import com.ss.android.newmedia.app.WebPageListener;
import com.ss.android.newmedia.app.WebSessionHelper;
import com.ss.android.sdk.OnCommentPostedListener;
import com.ss.android.sdk.activity.SplashAdActivity;
import com.ss.android.sdk.app.ActionManager;
import com.ss.android.sdk.app.CommentBundle;
import com.ss.android.sdk.app.DiggBuryPresenter;
import com.ss.android.sdk.app.OnItemActionListener;
import com.ss.android.sdk.app.OnStateChangedListener;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends BaseActivity implements DetailMoreActionListener, TransformerCallback, ImageFetchListener, HandlerCallback, WebPageListener, WebClientListener, ActivityCallback, OnItemActionListener, OnStateChangedListener, OnCommentPostedListener {

	static final boolean DEBUG_MODE = ThemeHelper.isSupported();
    
    long pageStartTime;
    long contentItemId;
    long elapsedTime;
    
	TextView titleView;
	TextView dateView;
	ProgressBar loadingBar;
	TextView countView;
	ImageView addressRefresh;
	ImageView backButton2;
	IWXAPI wxApi;
	MenuItem favorMenuItem;
	MenuItem fontMenuItem;
	MenuItem commentMenuItem;
	MenuItem mMenuCopyLink;
	MenuItem mMenuReport;
	MenuItem dislikeMenuItem;
	MenuItem garbageMenuItem;

	int mLoadState;
    ArgumentCallback iconLoadHelperC;
    protected AvatarCache bottomBarHelper;
    
	long groupId;
	int enterFrom;
	String categoryLabel;
	int fontSize;
	String detailSource;

	int activityBgColor;
	int currentIndex;


	protected Context appContext;
	protected LayoutInflater inflater;
	protected SpipeData accountManager;
	ArticleCache articleStore;
	ActionManager actionManager;
    protected boolean canSendDigg;
	protected WeakReference dialogRef;
	List articleItems;

	ArticleAppData appData;

	Resources resources;

	float screenDensity;
	FavorManager favorManager;
	boolean isReported;
	ScrollHelper commentManager;
	boolean hasInfoLayer;
	
	private int contentHeight;

	DiggBuryPresenter actionController;

	private AdBannerController adBannerImage;
	
	AsyncLoader detailLoader;
	AsyncLoader imageRequestA;
	AsyncLoader detailFetcher;
	AsyncLoader commentLoader;
	AsyncLoader articleInfoLoader;
	AsyncLoader transcodeLoader;

	AdHelper adHelper;
	
	SafeHandler uiHandler;

	TextView errorView;

	SwipeOverlayFrameLayout swipeLayout;

	TransformerController contentRenderer;

	ItemCache articleInfoCache;
	ItemCache avatarCache;

	private final InputFilter[] commentFilters;

    ArticleViewHolder currentPage;

	private boolean handledActivityResult;
	
	private boolean fromNotification;

	DetailWebViewClient webViewClient;

	DetailChromeClient webChromeClient;

	private final Map itemStateMap;

	boolean nightMode;
	boolean firstResume;
	boolean adShown;
	
	int detailLoadStatus;
	ImageFileHelper articleHelper;

	String deletedMessage;
	String deletedHtml;
	
	View headerView;

    ArgumentCallback articleSource;
    ArgumentCallback commentSource;
    ArgumentCallback adSource;
    ArgumentCallback iconLoadHelperE;
    ArgumentCallback iconLoadHelperF;


    View contentView;
    
    boolean isLoading;
	int lastPendingIndex;

    View bottomBar;
    View bottomBar2;

    boolean isShareEnabled;

    int scrollOffsetB;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// In DEBUG_MODE the theme, window flags and window feature must be applied before
		// setContentView, which is why this block comes first.
		if (DEBUG_MODE) {
    		setTheme(R.style.Theme_AppCompat_DeviceDefault);
    		WindowHelper.setWindowFlags(getWindow(), 1, 1);
    		supportRequestWindowFeature(10);
    		ThemeHelper.setFullscreen(this, true);
    		ThemeHelper.setStatusBarColor(this, 0);
		} else {
            supportRequestWindowFeature(10);
		}
		
	    appContext = this;
        appData = ArticleAppData.getAppData();
		resources = appContext.getResources();
		accountManager = SpipeData.getInstance();
        setContentView(R.layout.detail_activity);
        nightMode = false;
		firstResume = true;
		articleStore = ArticleCache.getInstance(this);
		// parseIntent must run before any view setup; if it rejects the intent the activity
		// finishes here, so onCreate stops before initViews, initViews2 and the loader creation.
		if (!parseIntent()) {
			finish();
			return;
		}
		
		Intent intent = getIntent();
		if (intent != null && intent.getBooleanExtra("from_notification", false)) {
			fromNotification = true;
		}
		// contentHeight holds the full screen height in pixels, not the height of the content
		// view.
		contentHeight = getResources().getDisplayMetrics().heightPixels;
		initViews();
		// initViews2 creates the AsyncLoader fields that onResume and onStop call without null
		// checks, so it must run in onCreate before either lifecycle method.
		initViews2();
		setupViews((View) this.findViewById(R.id.detail_page));
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The custom toolbar menu is built only in DEBUG_MODE; otherwise the default menu handling
		// is used unchanged.
		if (!DEBUG_MODE) {
			return super.onCreateOptionsMenu(menu);
		}
		boolean res = false;
		try {
            boolean isNight = appData.isNightMode();
			favorMenuItem = menu.add(Menu.NONE, R.id.menu_favor, 0, R.string.detail_menu_favor);
			MenuItemCompat.setShowAsAction(favorMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
			favorMenuItem.setIcon(R.drawable.mz_favicon_toolbar);

			fontMenuItem = menu.add(Menu.NONE, R.id.menu_write, 0, R.string.detail_menu_write);
			MenuItemCompat.setShowAsAction(fontMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
			fontMenuItem.setIcon(ThemeUtils.getThemeResId(R.drawable.mz_writeicon_toolbar, isNight));// 设置写评论按钮

			commentMenuItem = menu.add(Menu.NONE, R.id.menu_comment, 0, R.string.detail_menu_comment);
			MenuItemCompat.setShowAsAction(commentMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
			commentMenuItem.setIcon(ThemeUtils.getThemeResId(R.drawable.mz_reviewicon_toolbar, isNight));// 设置查看评论按钮
			
			mMenuCopyLink = menu.add(Menu.NONE, R.id.menu_repost, 0, R.string.detail_menu_repost);
            MenuItemCompat.setShowAsAction(mMenuCopyLink, MenuItem.SHOW_AS_ACTION_ALWAYS);
            mMenuCopyLink.setIcon(ThemeUtils.getThemeResId(R.drawable.mz_reposticon_toolbar, isNight));// 设置转发按钮
			
			dislikeMenuItem = menu.add(Menu.NONE, R.id.menu_dislike, 0, R.string.detail_feedback_item_dislike);
			
			mMenuReport = menu.add(Menu.NONE, R.id.menu_report, 0, getString(R.string.detail_feedback_item_report));
			// The garbage entry is added only when the report type is zero or greater; with a
			// negative type garbageMenuItem stays unset.
			if (appData.getDetailReportType() >= 0) {
				garbageMenuItem = menu.add(Menu.NONE, R.id.menu_garbage, 0, getString(R.string.detail_feedback_item_garbage));
			}
			
			res = super.onCreateOptionsMenu(menu);
		} catch (Exception e) {}
		return res;
	}

    @Override
    protected void onDestroy() {
    	if (commentManager != null) {
    		commentManager.detach();
    	}
    	if (adBannerImage != null) {
    	    adBannerImage.release();
    	}
		if (bottomBarHelper != null) {
			bottomBarHelper.clear();
		}
		if (currentPage != null) {
		    currentPage.lifecycleHelper.destroy();
		}

    	if (detailLoader != null) {
    		detailLoader.destroy();
    	}
    	if (imageRequestA != null) {
    		imageRequestA.destroy();
    	}
    	if (detailFetcher != null) {
    		detailFetcher.destroy();
    	}
    	if (commentLoader != null) {
    		commentLoader.destroy();
    	}
    	if (articleInfoLoader != null) {
    		articleInfoLoader.destroy();
    	}
    	if (adHelper != null) {
    		adHelper.release();
    	}
    	if (contentRenderer != null) {
    		contentRenderer.release();
    	}


    	ImageProvider.removeListener(this);


    	dismissPopupWindow();
    	
    	super.onDestroy();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The superclass handler always runs first, and in non-debug mode it runs a second time
		// through the return below.
		super.onOptionsItemSelected(item);
		if (!DEBUG_MODE) {
			return super.onOptionsItemSelected(item);
		}

		int itemId = item.getItemId();
		if (itemId == R.id.menu_write) {
			writeComment();
			return true;
		} else if (itemId == R.id.menu_comment) {
			onCommentButtonClick();
			return true;
		} else if (itemId == R.id.menu_repost) {
			showShareDialog();
			return true;
		} else if (itemId == R.id.menu_dislike) {
	        toggleDislike();
	        return true;
	    }
		else if (itemId == R.id.menu_report) {
			ArticleItem article = getCurrentArticle();
			if (article != null) {
				loadArticleWithAd(article);
			}
			return true;
		} else if (itemId == R.id.menu_garbage) {
			ArticleItem article = getCurrentArticle();
			if (article != null) {
				showReportDialog(article);
			}
			return true;
		} else if (itemId == R.id.menu_favor) {
	        toggleFavorite((View) null);
	        return true;
	    }
		else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {

	    ArticleViewHolder page = currentPage;
	    
		ArticleItem article = null;
        ArticleEntry entry = null;
        if (page != null && page.entry != null && page.entry.isArticle()) {
            entry = page.entry;
            article = page.entry.article;
        }
        
        // Stay time is reported only when the bound page still shows the article whose timing
        // began in onResume or preloadNearbyItems, matched by group id.
        if (article != null && page.bound && article.groupId == contentItemId) {
            reportStayTime();
        }

        // Timing is reset after every pause, so the next onResume or page change starts counting
        // from zero.
        pageStartTime = 0;
        contentItemId = 0;
        elapsedTime = 0;

		appData.saveState();

		// The read percentage is logged only when the activity is finishing, so a pause that keeps
		// the activity alive logs nothing.
		if (isFinishing() && entry != null && article != null) {
			// find current scroll percentage
			ScrollStats curStats = null;

			for (ScrollStats stats : (Collection<ScrollStats>) itemStateMap.values()) {
				// If several entries have scrollState 0, the last one seen in map order wins.
				if (stats.scrollState == 0) {
					curStats = stats;
				}

				if (Logger.isDebug()) {
					Logger.debug("DetailActivity", "== " + stats.scrollState + " " + stats.url + " " + stats.percentage + " " + stats.screenCount);
				}
			}

			// The percentage is reported only for a bundled article page or for the article's own
			// URL, not for links the user followed away from it.
			if (curStats != null && curStats.url != null && (curStats.url.startsWith("file:///android_asset/article/") || curStats.url.equals(
                    article.articleUrl))) {

				try {
				    JSONObject jsonObject = new JSONObject();
				    // percentage is a fraction from 0 to 1, sent as a whole percent; 0.457 becomes
				    // 45.
				    jsonObject.put("pct", (int) (curStats.percentage * 100.0f));
				    jsonObject.put("page_count", curStats.screenCount);
				    DeviceInfo.logEvent(this, "article", "read_pct", getClickLabel(), article.groupId, entry.sortTime, jsonObject);
				} catch (JSONException e) {
				}
			}
			
			if (page != null && article.isArticleWithUrl()) {
			    page.statsTracker.report(page.webView, article.groupId, entry.sortTime);
			}
		}

		if (page != null) {
		    page.lifecycleHelper.pause();
            WebViewUtils.pause(page.webView);
            WebSessionHelper.pause(appContext, page.webView);
            if (!isFinishing()) {
                // After two minutes in the background, message 10011 is handled; onResume removes
                // it if the user returns first.
                uiHandler.sendEmptyMessageDelayed(10011, 120000L);
            }
		}

		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean res = super.onPrepareOptionsMenu(menu);
		if (!DEBUG_MODE) {
			return res;
		}
		// In DEBUG_MODE the result of the superclass is ignored; true is returned only if all
		// three menu updates finish without an exception.
		res = false;
		try {

			updateMenuItems();
			updateFavorMenu();
			updateDislikeMenu();
		
	        
			res = true;
		} catch (Exception e) {}
		return res;
	} 
	
	@Override
	protected void onResume() {

	    ArticleViewHolder page = currentPage;
        if (page != null) {
            // This cancels the delayed background message posted in onPause, and network loads
            // blocked while paused are allowed again.
            uiHandler.removeMessages(10011);
            
            page.webView.getSettings().setBlockNetworkLoads(false);
        }
        
		super.onResume();

		detailSource = appData.getDetailSource();
		// The first resume, not onCreate, logs the enter event, binds the first item and starts
		// the initial load, so it runs once per activity instance.
		if (firstResume) {
			firstResume = false;
			logDetailEvent("enter");
			if (canSendDigg) {
				DeviceInfo.logEvent(this, "apn", "notice", null, groupId, 0L);
			}
			ArticleEntry entry = getCurrentItem();
			bindDetailItem(entry);
			// Falls back to the intent's groupId when the current entry has no article; item_id
			// then stays 0.
			long id = groupId;
			long item_id = 0;
			if (entry != null && entry.article != null) {
				id = entry.article.groupId;
				item_id = entry.sortTime;
			}
            goDetail(id, item_id);

            // An exception from the initial content load is ignored so that the rest of onResume
            // still resumes the loaders.
            try{
                loadInitialContent();
            } catch (Exception e) {
            }
		}
		
		applyTheme();

        fontSize = appData.getFontSize();


		// These loaders are used without null checks, so onResume must never run before initViews2
		// has created them.
		detailLoader.resume();
		imageRequestA.resume();
		detailFetcher.resume();
		commentLoader.resume();
		articleInfoLoader.resume();
		if (adHelper != null) {
			adHelper.start();
		}
		if (page != null) {
            page.lifecycleHelper.resume();
            WebViewUtils.resume(page.webView);
		}
		
		long item_id = 0; 
        ArticleItem article = null;
        ArticleEntry entry = null;
        if (page != null && page.entry != null && page.entry.isArticle()) {
            entry = page.entry;
            article = page.entry.article;
            item_id = page.entry.sortTime;
        }
        
        // Timing starts only for a page that is already bound to an article; otherwise all three
        // values are cleared so onPause reports nothing.
        if (article != null && page != null && page.bound) {
            pageStartTime = System.currentTimeMillis();
            contentItemId = article.groupId;
            // elapsedTime holds the entry's sortTime here, not a duration.
            elapsedTime = item_id;
        } else {
            pageStartTime = 0;
            contentItemId = 0;
            elapsedTime = 0;
        }

		entry = getCurrentItem();
        article = entry != null && entry.isArticle() ? entry.article : null;
		if (article != null) {
			updateArticleViews(article, headerView);
		}
		
		// handledActivityResult is set when returning from a result; in that case the
		// duplicate-login alert is shown instead of the splash ad, and the flag is cleared either
		// way.
		if (handledActivityResult) {
			SpipeData.showDupLoginAlert(this, true, true);
		} else {
			SplashAdActivity.showIfNeeded(this, fromNotification);
			fromNotification = false;
		}
		handledActivityResult =  false;


		if (adBannerImage != null) {
		    adBannerImage.resume();
		}
	}

	@Override
	protected void onStop() {
	    super.onStop();

	    if (adBannerImage != null) {
	        adBannerImage.pause();
	    }

		if (currentPage != null && currentPage.lifecycleHelper != null) {
			currentPage.lifecycleHelper.stop();
		}

		detailLoader.stop();
		imageRequestA.stop();
		detailFetcher.stop();
		commentLoader.stop();
		articleInfoLoader.stop();
		if (adHelper != null) {
			adHelper.stop();
		}
        
	}

	@Override
	public void onSupportActionModeFinished(ActionMode mode) {
		// isLoading tracks whether an action mode is active, but only when action mode is enabled;
		// otherwise both callbacks do nothing at all.
		if (isActionModeEnabled()) {
			super.onSupportActionModeFinished(mode);
			isLoading = false;
		}
	}
	
	@Override 
	public void onSupportActionModeStarted(ActionMode mode) {
		if (isActionModeEnabled()) {
			super.onSupportActionModeStarted(mode);
			isLoading = true;
		}
	}

	//////action///////

	void reportArticle() {
        ArticleItem article = getCurrentArticle();
        if (article != null && !article.markedRead) {
		    logDetailEvent("report_button");
            showFeedbackDialog();
        }
	}

	void showShareDialog() {
        // Runs only for an article that is present and not markedRead; otherwise nothing is logged
        // and no dialog opens.
        ArticleItem article = getCurrentArticle();
	    if (article != null && !article.markedRead) {
			logDetailEvent("share_button");
            // A false result only hides WeChat targets in the dialog; the system and other share
            // routes stay available.
            boolean wxState = initWxApi();
            boolean isArticle = article.articleType == 0;
            DetailMoreDialog dialog = new DetailMoreDialog(this, wxState, isArticle, false, true, this);
            dialog.setFavored(article.favored);
            // -2 is WRAP_CONTENT for both width and height; the same values size the loading
            // dialog.
            dialog.getWindow().setLayout(-2, -2);
            dialog.show();
	    }
	}
	
	void showLoadingDialog() {
	    ArticleItem article = getCurrentArticle();
        if (article != null) {
            final Dialog dialog = new Dialog(this, R.style.detail_loading_dialog);
            dialog.setCancelable(true);
            dialog.getWindow().setLayout(-2, -2);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setContentView(R.layout.detail_loading_dlg);
            // Only a weak reference is kept, so the field does not keep a dismissed dialog or this
            // activity alive.
            dialogRef = new WeakReference<Dialog>(dialog);
            dialog.show();
            detailLoader.load(Long.valueOf(article.groupId), article, null, null);
        }
	}


	boolean initWxApi() {
		if (wxApi == null) {
			// isReported limits WeChat initialisation to one attempt per activity: after a failed
			// attempt this returns false at once instead of creating the API again.
			if (isReported) {
				return false;
			}
			isReported = true;
            String appId = appData.getWechatAppId();
			if (!StringUtils.isBlank(appId)) {
				long start = System.currentTimeMillis();
				wxApi = WXAPIFactory.createWXAPI(this, appId, true);
				// If registration fails the handle is dropped, so a later call sees wxApi still
				// null and, since isReported is set, returns false without retrying.
				if (!wxApi.registerApp(appId)) {
					wxApi = null;
				}
				Logger.info("DetailActivity", "init Wx: " + (System.currentTimeMillis() - start));
			}
			if (wxApi == null) {
				return false;
			}
		}
		return true;
	}

	protected void shareBySystem() {

	    ArticleItem article = getCurrentArticle();

	    if (article == null || StringUtils.isBlank(article.title)) {
	        return;
	    }
	    
	    EventLogger.logEvent(this, "xiangping", "system_share");
	    Intent intent = new Intent("android.intent.action.SEND");
	    // NEW_TASK is set on both the send intent and the chooser.
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    String shareUrl = article.buildShareUrl("android_share");
	    intent.putExtra("android.intent.extra.TEXT",
	            String.format(getString(R.string.system_share_fmt), new Object[] { article.title, shareUrl, getString(R.string.app_download_link) }));
	    intent.putExtra("android.intent.extra.SUBJECT", String.format(getString(R.string.share_subject_fmt), new Object[] { article.title }));
	    intent.setType("text/plain");
	    Intent chooserIntent = Intent.createChooser(intent, getResources().getString(R.string.action_system_share));
	    chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(chooserIntent);
    }

	// ////Activity load & inflate///

	void initViews2() {


		inflater = LayoutInflater.from(this);

        fontSize = appData.getFontSize();
		
		screenDensity = getResources().getDisplayMetrics().density;



		activityBgColor = R.color.activity_bg_color;

        // Both item caches are created with the same two size arguments, 8 and 8.
        articleInfoCache = new ItemCache(8, 8);
        avatarCache = new ItemCache(8, 8);


		imageRequestA = new AsyncLoader(articleSource);

		// AsyncLoader here takes two sizing arguments and a callback; imageRequestA uses the
		// constructor that takes only the callback.
		detailLoader = new AsyncLoader(6, 1, commentSource);
		detailFetcher = new AsyncLoader(6, 2, adSource);
		transcodeLoader = new AsyncLoader(6, 1, iconLoadHelperF);
		contentRenderer = new TransformerController((FrameLayout) findViewById(R.id.transformer_container));

		articleInfoLoader = new AsyncLoader(4, 1, iconLoadHelperE);
        commentLoader = new AsyncLoader(4, 1, iconLoadHelperC);

		
		articleHelper = new ImageFileHelper(appContext);
		bottomBarHelper = new AvatarCache();
		
        // HONEYCOMB is API level 11; older devices get the base web view client.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webViewClient = new HoneycombWebViewClient(this);
		} else {
			webViewClient = new DetailWebViewClient(this);
		}
		webChromeClient = new DetailChromeClient(this);

		ImageProvider.addListener(this);

		deletedMessage = appContext.getString(R.string.info_article_deleted);
		StringBuilder sb = new StringBuilder();
		// The deleted-article notice is wrapped in a centered paragraph once here, for reuse as
		// page HTML.
		sb.append("<p style=\"text-align: center\">").append(deletedMessage).append("</p>");
		deletedHtml = sb.toString();

		hasInfoLayer = appData.isDisableArticleInfoLayer();
	}

	void preloadNearbyItems() {
	    
        int curIndex = getCurrentPosition();

        ArticleViewHolder page = getCurrentWebPage();
        ArticleItem article = null;
        ArticleEntry entry = null;
        long itemId = 0;
        if (page != null && page.entry != null && page.entry.article != null) {
            entry = page.entry;
            article = page.entry.article;
            itemId = page.entry.sortTime;
        }

        // read time, load from start
        pageStartTime = 0;
        contentItemId = 0;
        contentItemId = 0;

        if (article != null) {

            // A dirty page records the read time of its article before timing restarts for the new
            // page.
            if (page.dirty) {
                recordReadTime(article);
            }


            if (page.bound) {
                pageStartTime = System.currentTimeMillis();
                contentItemId = article.groupId;
                elapsedTime = itemId;
            }
        }


        // The page is bound lazily here only when no ad is showing, the page is not yet bound and
        // its info layer is hidden.
        if (!adShown && article != null && !page.bound && page.infoLayer.getVisibility() != View.VISIBLE) {
            bindArticle(page, article, article.groupId, itemId, false);
        }

		int count = articleItems.size();
        List requestList = new ArrayList();
        // Up to five following entries are preloaded; the loop stops at the end of the list, and
        // hidden or article-less entries are skipped.
        for (int i = 0; i < 5; i++) {
			curIndex++;

			if (curIndex >= count) {
				break;
			}

            // load article
            entry = (ArticleEntry) articleItems.get(curIndex);
            article = entry != null ? entry.article : null;
			if (article != null && !article.hidden) {
                LoadRequest request = new LoadRequest(Long.valueOf(article.groupId), article, null, null);
                requestList.add(request);
			}
		}

        // All preload requests are queued in one call, and none is made when the list is empty.
        if (!requestList.isEmpty()) {
            imageRequestA.load(requestList);
        }

        // load page
        
        boolean needProgress = true;

        if (page != null && page.isReady()) {
            int progress = page.webView.getProgress();
            // A page whose load is still in progress shows its real progress; a page at 0 or 100
            // falls through to a scheduled refresh.
            if (progress > 0 && progress < 100) {
                setLoadingProgress(progress);
                needProgress = false;
            }
        }

        if (needProgress) {
            scheduleRefresh();
        }

        article = getCurrentArticle();
        CommentBundle bundle = article != null ? (CommentBundle) avatarCache.get(Long.valueOf(article.groupId)) : null;
        if (page != null) {
            bindCommentState(page, article, bundle);
        }
	}


	void showContentView() {
	    ArticleViewHolder page = getCurrentWebPage();
	    if (page != null) {
	        ArticleEntry entry = page.entry;
	        long id = groupId;
	        // With an ad showing the info layer is shown even without an entry, and the load falls
	        // back to the intent's groupId.
	        if (adShown || entry != null) {
				ArticleItem article = null;
				if (entry != null) {
					article = entry.article;
				}
				if (article != null) {
					id = article.groupId;
				}
	            page.infoLayer.setVisibility(View.VISIBLE);
	            page.loadingView.setVisibility(View.GONE);
                imageRequestA.load(Long.valueOf(id), article, null, null);
	        }
	    }
	}

	void updateBackButton() {
        ArticleEntry entry = getCurrentItem();
        ArticleViewHolder page = getCurrentWebPage();
		
        int visible = View.GONE;
		// The back button is shown only for the current page's entry with sortTime at most 0, an
		// unread article that has header text, and a web view that cannot go back.
		if (page != null && page.entry == entry && entry != null && entry.sortTime <= 0 && !entry.article.markedRead && entry.article.hasTcHeadText()) {
            // lastPendingIndex 1 marks the transcoded state, shown as a selected button.
            if (lastPendingIndex == 1) {
			backButton2.setSelected(true);
		} else {
                backButton2.setSelected(false);
			}
            
            if (!page.webView.canGoBack()) {
                visible = View.VISIBLE;
            }
		}
        backButton2.setVisibility(visible);
        
        // Whenever the back button is hidden the tip view is removed too.
        if (visible != View.VISIBLE) {
            removeTipView();
        }
    }

	void removeTipView() {
        if (errorView != null) {
            ViewParent vp = errorView.getParent();
            if (vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeView(errorView);
                errorView = null;
            }
        }
    }

	
	void transcodeIfNeeded() {
    
	    if (isTranscodeBlocked()){
	        return;
	    }
	    
	    // This is captured before removeTipView clears errorView, so the event below can tell
	    // whether a tip was showing.
	    boolean removed = errorView != null;
	    removeTipView();
		
		// isShareEnabled is set once a transcode request is sent, which blocks a second request.
		if (!isShareEnabled) {
	        ArticleEntry entry = getCurrentItem();
	        ArticleItem article = null;
	        if (entry != null) {
	            article = entry.article;
	        }
            ArticleViewHolder page = getCurrentWebPage();
	        
			if (entry != null && page != null && page.entry == entry && article != null && !article.markedRead && article.hasTcHeadText()) {
                
                // Acts only when the web view still shows the article URL, ignoring the fragment,
                // so a page the user navigated away from is not transcoded.
                if (page.isReady() && 
                        AppUtil.isSameUrlIgnoringFragment(article.articleUrl, page.webView.getOriginalUrl())) {
                	page.transcodeHelper.dismiss();
                	// On a transcoded page this reloads the original URL and clears history and
                	// transform tags, so the back button cannot return to the transcoded version.
                	if (page.isTranscoded()) {
					updateReadProgress();
					lastPendingIndex = 0;
					if (webViewClient != null) {
						webViewClient.setCurrentUrl(article.articleUrl);
					}
                    AppUtil.loadUrl(article.articleUrl, page.webView);
                    resetWebPageState(article.articleUrl);
                    page.webView.clearHistory();
                    page.webView.setTag(R.id.webview_clear_history_key, article.articleUrl);
                    page.webView.setTag(R.id.webview_transform_key, null);
                    page.webView.setTag(R.id.webview_client_transform_key, null);
                    page.webView.setTag(R.id.webview_support_js, null);
					updateBackButton();
					logDetailEvent("transcode_back");
                	 } else {
                		if (removed) {
                			logDetailEvent("transcode_with_tips");
                		}
                		else{
                			logDetailEvent("transcode");
                		}
                		
                        page.transcodeButton.setVisibility(View.VISIBLE);
                        page.transcodeButton.setEnabled(true);
                        page.transcodeOverlay.setVisibility(View.VISIBLE);
						transcodeLoader.load(article.articleUrl, Long.valueOf(article.groupId), null, null);
						isShareEnabled = true;
						// mLoadState 2 and scrollOffsetB 1 are set together with isShareEnabled as
						// the transcoding-requested state.
						mLoadState = 2;
						scrollOffsetB = 1;
					}
				}
			}
		}
	}

}
