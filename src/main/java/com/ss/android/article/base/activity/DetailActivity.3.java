package com.ss.android.article.base.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFetchListener;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleActionListener;
import com.ss.android.article.base.app.ArticleEntry;
import com.ss.android.article.base.app.ArticleInfo;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ArticleQueryTask;
import com.ss.android.article.base.app.DetailMoreActionListener;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.app.ActivityCallback;
import com.ss.android.newmedia.app.FavorManager;
import com.ss.android.newmedia.app.FeedbackListener;
import com.ss.android.newmedia.app.ScrollHelper;
import com.ss.android.newmedia.app.ShareListener;
import com.ss.android.newmedia.app.UrlHandler;
import com.ss.android.newmedia.app.UrlHandlerRegistry;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.OnCommentPostedListener;
import com.ss.android.sdk.app.ActionManager;
import com.ss.android.sdk.app.DiggBuryPresenter;
import com.ss.android.sdk.app.FavorHelper;
import com.ss.android.sdk.app.OnItemActionListener;
import com.ss.android.sdk.app.OnStateChangedListener;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.feed.CommentLoadEvent;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.List;

// Part of the article detail screen: web page setup, transform and error handling,
// share, favorite and comment actions, and the menu dispatch.
public class DetailActivity extends BaseActivity
	implements DetailMoreActionListener,
			ArticleActionListener,
			ImageFetchListener,
			HandlerCallback,
			ShareListener,
			FeedbackListener,
			ActivityCallback,
			OnItemActionListener,
			OnStateChangedListener,
			OnCommentPostedListener
{
	final private static String TAG = "DetailActivity";
	
	final private static int MSG_HIDE_DISLIKE = 100;
	
	int mLoadState;

	ProgressBar loadingBar;
	int fontSize;
	int activityBgColor;
	private final InputFilter[] commentFilters;

	FullscreenVideoFrame fullscreenFrame;
	View customView;
	WebChromeClient.CustomViewCallback customViewCallback;

	ActionManager actionManager;
	DiggBuryPresenter actionController;
	ScrollHelper commentManager;
	FavorManager favorManager;
	FavorHelper actionMenu;

	TextView titleView;
	TextView countView;
	View headerView;
	View dislikeTipLayout;
	
	protected boolean canSendDigg;
	boolean firstResume;
	boolean contentBound;
	boolean nightMode;
	int detailLoadStatus;
	boolean isLoading;
	boolean fullscreenEnabled;

	long groupId;
	View bottomBar2;
	SwipeOverlayFrameLayout swipeLayout;
	View contentView;

	ArticleViewHolder currentPage;
	List articleItems;
	Resources resources;
	TextView mTimeText;

	View actionButton;
	int lastPendingIndex;
	private WeakReference mProgressDialogRef;

	protected WeakReference dialogRef;

	EditText addressEdit;
	long pageStartTime;
	long contentItemId;
	List commentList;
	boolean isShareEnabled;
	long elapsedTime;

	protected Context appContext;
	ArticleAppData appData;
	protected SpipeData accountManager;

	ArticleCache articleStore;

	void loadCurrentPage() {
		if (!isViewDestroyed()) {
			ArticleViewHolder holder = getCurrentWebPage();
			if (holder != null) {
				if (holder.imageGate.pending) {
					holder.imageGate.pending = false;
				}

				// The impression is sent only once for each holder, and only when its container is
				// visible and ready. The article is loaded at that moment only if images are
				// allowed and an article is waiting.
				if (holder.container.getVisibility() == View.VISIBLE
						&& holder.container.isReady()
						&& !holder.impressionSent) {
					holder.impressionSent = true;
					
					if (holder.imageGate.canLoadImages() 
							&& holder.pendingArticle != null) {
						loadArticleIntoPage(holder, holder.pendingArticle);
					}
				}
			}
		}
	}

	protected void writeComment() {
		ArticleItem article = getCurrentArticle();
		if (article != null) {
			EventLogger.logEvent(this, "xiangping", "write_comment");
			openCommentEditor(article, null, 0L);
		}
	}
	
	// ---------------------------------------------------------------------
	// Item actions
	// ---------------------------------------------------------------------
	
	@Override
	public void showToastResource(int iconResId, int textResId) {
		// The helper is created lazily, on the first toast.
		if (commentManager == null) {
			commentManager = new ScrollHelper(this);
		}
		
		View view = contentView;
		if (view != null) {
			// the toast is shown over the content view
			commentManager.onOverlayChanged(view, iconResId, textResId);
		}
	}
	
	@Override
	public void onActionClick(int type, View view) {
		ArticleEntry page = getCurrentItem();
		ArticleItem article = null;
		if (page != null) {
			article = page.article;
		}
		long adId = 0;
		if (page != null) {
			adId = page.sortTime;
		}

		switch (type) {
		case 0:
			if (actionMenu == null || article == null) {
				break;
			}

			actionMenu.onFavorClick(article, adId);
			break;
		case 1:
			handleDislike(0);
			break;
		case 2:
			handleDislike(1);
			break;
		case 3:
			shareToPlatform(false);
			break;
		case 4:
		// Types 4, 6, 7 and 8 all go to the repost screen, which receives the type so it can tell
		// them apart.
		case 6:
		case 7:
		case 8:
			if (article != null) {
				RepostActivity.start(this, type, article, adId);
			}
			break;
		case 5:
			shareToPlatform(true);
			break;
		case 9:
			if (article != null) {
				String content = String.format(getString(R.string.info_share_from_message), article.title, article.shareUrl);
				AppUtil.sendSms(this, content);
			}
			break;
		case 10:
			if (article != null) {
				String textOnly = article.getShareUrl("android_share");
				String format = getString(R.string.system_share_fmt);
				String share = String.format(format, article.title, textOnly, getString(R.string.app_download_link));
				AppUtil.shareContent(this, String.format(getString(R.string.share_subject_fmt), article.title), share, null);
			}
			break;
		case 13:
			shareBySystem();
			break;
			
		case 14:
			showLoadingDialog();
			break;
			
		case 15:
			showReportTypeDialog();
			break;
			
		case 16:
			// The log event is chosen from the mode before it is toggled.
			boolean isNightMode = appData.isNightMode();
			if (isNightMode) {
				logDetailEvent("more_night_off");
			} else {
				logDetailEvent("more_night_on");
			}
			appData.setNightMode(!isNightMode);
			applyTheme();
			break;
			
		case 17:
			toggleFavorite(view);
			break;

		default:
			break;
		}
	}
	

	// ---------------------------------------------------------------------
	// Web view actions
	// ---------------------------------------------------------------------

	void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		// Only one custom (fullscreen) view is shown at a time. A second request is turned down
		// right away by telling its callback that the view is hidden.
		if (fullscreenEnabled) {
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
	
			customViewCallback = callback;
			fullscreenFrame.addView(view);
			customView = view;
			fullscreenFrame.setVisibility(View.VISIBLE);
			fullscreenFrame.requestFocus();
		}
	}

	void onProgressChanged(WebView view, int newProgress) {
		if (!isViewDestroyed()) {
			ArticleViewHolder holder = getCurrentWebPage();
			if (holder != null && holder.webView == view) {
				// When progress reaches 100 a refresh is scheduled instead of updating the
				// progress bar. Progress from web views other than the current page is ignored.
				if (newProgress >= 100) {
					scheduleRefresh();
				} else {
					setLoadingProgress(newProgress);
				}
			}
		}
	}

	void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (Logger.isDebug()) {
			Logger.d(TAG, "onReceivedError " + errorCode + " " + description);
		}
		
		if (isViewDestroyed()) {
			return;
		}
		
		ArticleViewHolder holder = getHolderForWebView(view);
		if (holder != null) {
			holder.webClient.onReceivedError(view, errorCode, failingUrl);
		}
	}

	void onPageUrlChanged(WebView view, String url, boolean loaded, boolean progress) {
		if (!isViewDestroyed() && view != null) {
			ArticleViewHolder holder = getHolderForWebView(view);
			if (holder != null) {
				updateBackButton();
				holder.webClient.onPageUrlChanged(view, url, loaded);
			}
		}
	}

	void openUrl(WebView view, String url, boolean isBigImage) {
		try {
			if (Logger.isDebug()) {
				Logger.i(TAG, view.getUrl() + " " + url);
			}

			int handled = 0;
			int[] sourceBrowsers = appData.getOpenSrcBrowserArray();
			// For large images, the source-browser handlers are tried in the order the array
			// gives, and the first one that accepts the URL wins. If none accepts it, or the URL
			// is not a large image, it opens in the browser.
			if (isBigImage && sourceBrowsers != null && sourceBrowsers.length > 0) {
				for (int index : sourceBrowsers) {
					UrlHandler handler;
					handler = UrlHandlerRegistry.getHandler(index);
					if (handler != null && handler.handleUrl(appContext, url)) {
						logDetailEvent(handler.name());
						handled = 1;
						break;
					}
				}
			}
			
			if (handled == 0) {
				if (isBigImage) {
					logDetailEvent("open_src_url");
				} else {
					logDetailEvent("open_url");
				}
				String referer = view.getUrl();
				// The current page URL is passed as the referer only when it is an http URL.
				if (!AppUtil.isHttpUrl(referer)) {
					referer = null;
				}
				openBrowser(url, true, referer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// ---------------------------------------------------------------------
	// Data operations
	// ---------------------------------------------------------------------

	void switchArticle(long oldGroupId, ArticleItem current, ArticleItem info) {
		if (isViewDestroyed()) {
			return;
		}

		applyArticleDetail(current, info);
	}
	
	void shareArticleHtml(long adId, String html) {
		ArticleItem page = getCurrentArticle();
		if (page == null || page.groupId != adId) return;
		Dialog dialog = null;
		if (dialogRef != null) {
			dialog = (Dialog) dialogRef.get();
		}
		// The share continues only while the waiting dialog is still showing. If the user has
		// already dismissed it, the HTML that arrives late is thrown away.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		} else {
			return;
		}
		
		if (StringUtils.isEmpty(html)) {
			ViewUtils.showToast(this, R.string.toast_article_content_not_loaded);
		} else {
			EventLogger.logEvent(this, "xiangping", "system_share_content");
			String sharedHtml = html;
			// These rewrites strip the image toggle, the source block and the style blocks, put a
			// rule after the time, make the title bold, and turn large-image links into plain img
			// tags with their URLs. If any rewrite throws, the HTML keeps whatever changes were
			// made before the failure.
			try {
				sharedHtml = sharedHtml.replaceFirst(
						"\\s*<div\\s+id=\"toggle_img\"\\s*>\\s*<a(\\s+[a-zA-Z_]+=\"[^\"]*\")*\\s*>[^<>]*</a>\\s*</div>\\s*",
						"");
				sharedHtml = sharedHtml.replaceFirst(
						"<span\\s+class=\"time\"\\s*>[^<>]+</span>",
						"$0 <br/>" + "-----------------------------" + "<br/>");
				sharedHtml = sharedHtml.replaceFirst("<div\\s+class=\"title\"\\s*>([^<>]+)</div>", "<b>$1</b><br/>");
				sharedHtml = sharedHtml.replaceAll(
						"<a\\s+class=\"image\"\\s+href=\"bytedance://large_image[^\"]+\"\\s+origin_src=\"([^\"]+)\"\\s+thumb_src=\"[^\"]+\"(\\s+[a-zA-Z_]+=\"[^\"]*\")*\\s*>\\s*<span\\s+class=\"i-holder\"></span>\\s*<span\\s+class=\"t-holder\"\\s*>[^<>]*</span>",
						"<img src=\"$1\" /> $1 ");
				sharedHtml = sharedHtml.replaceFirst(
						"<div\\s*id=\"src\">\\s*<a\\s*href=\"([^\"]+)\"\\s*>([^<>]+)</a>\\s*</div>", " ");
				sharedHtml = sharedHtml.replaceAll("<style>[^<>]+</style>", " ");
			} catch (Exception e) {
				Logger.e(TAG, "convert content exception: " + e);
			}

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String downloadLink = this.getString(R.string.app_download_content_link);
			String appName = this.getString(R.string.app_name);

			StringBuilder content = new StringBuilder();
			content.append("<p>(").append(this.getString(R.string.html_share_text));
			content.append(" <a href=\"").append(downloadLink).append("\">");
			content.append(appName).append("</a> ");
			content.append(downloadLink).append(")</p>");

			content.append(sharedHtml);

			if (!StringUtils.isEmpty(page.shareUrl)) {
				content.append("<br/><a href=\"").append(page.shareUrl).append("\">");
				content.append(this.getString(R.string.html_share_view_src)).append("</a> ").append(page.shareUrl);
				String commentText = String
						.format(this.getString(R.string.html_share_view_comment), page.commentTotal);
				content.append("<br/><a href=\"").append(page.shareUrl).append("\">");
				content.append(commentText).append("</a> ").append(page.shareUrl);
			}

			content.append("<p> </p>" + "-----------------------------" + "<br/>");

			content.append(this.getString(R.string.html_share_slogan));
			content.append("<p>").append(getString(R.string.html_share_desc)).append("</p>");

			content.append("<p>").append(this.getString(R.string.html_share_download));
			content.append(" <a href=\"").append(downloadLink).append("\">").append(appName).append("</a> ");
			content.append(downloadLink).append("</p>");

			// The built HTML is converted to styled text, because the extra text of a send intent
			// is plain or spanned text and not markup.
			intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(content.toString()));

			String subject = String.format(this.getString(R.string.share_subject_fmt), page.title);

			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.setType("message/rfc822");

			String chooserTitle = getResources().getString(R.string.action_html_share);

			intent = Intent.createChooser(intent, chooserTitle);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				this.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onImageLoaded(final long id, final int index, final boolean status, final boolean cancelled) {
		if (!isViewDestroyed() && id > 0 && index >= 0) {
			if (Logger.isDebug()) {
				Logger.d(TAG, "onRemoteImageLoaded " + id + " "
						+ index + " " + status + " " + cancelled);
			}
			
			StringBuilder sb = new StringBuilder();
			sb.append("javascript:image_load_cb(");
			sb.append(index);
			sb.append(", ");
			sb.append(status ? "true" : "false");
			sb.append(", ");
			sb.append(cancelled ? "true" : "false");
			sb.append(")");
			
			final String jsStr = sb.toString();
			
			ArticleViewHolder view = this.currentPage;
			// The JavaScript callback is run only when the image belongs to the article on the
			// current page and that page has finished loading. Otherwise the result is dropped.
			if (view != null && view.entry != null && view.entry.article != null 
					&& view.entry.article.groupId == id && view.pageLoaded) {
				view.webView.loadUrl(jsStr);
			}
		}
	}

	// ---------------------------------------------------------------------
	// Message handling
	// ---------------------------------------------------------------------
	
	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the detail screen is no longer active are dropped whole, so
		// no dialog is dismissed either.
		if (!isDetailActive()) {
			return;
		}
		
		boolean isNight = appData.isNightMode();
		boolean isHotCommentModel = false;
		switch (msg.what) {
		case 14:
			refreshData();
			break;

		case MSG_HIDE_DISLIKE:
			if (dislikeTipLayout != null) {
				dislikeTipLayout.setVisibility(View.GONE);
			}
			break;

		// Case 1003 falls through into 1004 on purpose. Both carry a comment load event, and the
		// only difference is that 1003 marks it as the hot-comment model.
		case 1003:
			isHotCommentModel = true;
		case 1004:
			if (msg.obj instanceof CommentLoadEvent) {
				onCommentLoaded((CommentLoadEvent) msg.obj, isHotCommentModel);
			}
			break;

		case 1034:
		case 10001:
			showToastResource(ThemeUtils.getThemedResId(R.drawable.ic_toast_post_ok, isNight), R.string.toast_report_ok);
			break;

		case 1035:
		case 10002:
			showToastResource(ThemeUtils.getThemedResId(R.drawable.ic_toast_post_fail, isNight), R.string.toast_report_fail);
			break;

		case 10011:
			// Network loads are blocked only while the screen is hidden from the user.
			if (!isVisibleToUser() && currentPage != null) {
				currentPage.webView.getSettings().setBlockNetworkLoads(true);
			}
			break;

		default:
			break;
		}

		// Every message that reaches this point, whatever its type, dismisses a progress dialog
		// that is showing. This includes message types that are not handled above.
		if (mProgressDialogRef != null) {
			ProgressDialog dlg = (ProgressDialog) mProgressDialogRef.get();
			if (dlg != null && dlg.isShowing()) {
				dlg.dismiss();
			}
		}
	}
	
	

	// ---------------------------------------------------------------------
	// Helper operations
	// ---------------------------------------------------------------------

	ArticleInfo loadArticleInfo(long itemId, ArticleItem item, boolean download) {
		ArticleInfo result = null;
		try {
			result = ArticleQueryTask.loadArticleInfo(articleStore, itemId, 0, download);
		} catch (Throwable e) {
		}

		return result;
	}
	
	ArticleItem loadArticle(long itemId, boolean refresh) {
		ArticleItem result = articleStore.getFullArticle(itemId);
		// The cached copy is used only when it exists and is either marked read or already has a
		// group title. In every other case the detail is fetched again, and a failed fetch returns
		// null.
		if (result == null || !result.markedRead && StringUtils.isEmpty(result.groupTitle)) {
			try {
				result = ArticleQueryTask.fetchArticleDetail(articleStore, itemId, refresh, null, canSendDigg);
			} catch (Throwable e) {
				Logger.e(TAG, "get article detail exception: " + e);
				result = null;
			}
		}

		return result;
	}

	protected void goDetail(long itemId, long adId) {
		logArticleEvent("go_detail", itemId, adId);
	}
	
	protected long getAdIdForItem(FeedItem item) {
		ArticleEntry page = getCurrentItem();
		long adId = 0;
		if (page != null && page.article == item) {
			adId = page.sortTime;
		}
		return adId;
	}

	ArticleViewHolder findPageByArticleId(long articleId) {
		ArticleViewHolder view = this.currentPage;
		// This reads currentPage without a null check, so it must only be called while a page
		// exists.
		if (view.entry != null && view.entry.article != null && view.entry.article.groupId == articleId) return view;
		return null;
	}

	protected ArticleEntry getPageDataForView(WebView webView) {
		if (currentPage != null && currentPage.webView == webView) {
			return currentPage.entry;
		}
		return null;
	}
	
	void toggleFavorite(View titleBar) {
		ArticleEntry page = getCurrentItem();
		ArticleItem article = null;
		long adId = 0;
		if (page != null) {
			article = page.article;
			adId = page.sortTime;
		}

		// Articles that are marked read cannot be favorited or unfavorited.
		if (article == null || article.markedRead) return;
		article.favored = !article.favored;

		logItemEvent(article.favored ? "favorite_button" : "unfavorite_button", article.groupId);
		updateFavorMenu(article, titleBar);

		boolean isNight = appData.isNightMode();
		int type;
		if (article.favored) {
			showToastResource(ThemeUtils.getThemedResId(R.drawable.ic_toast_fav, isNight), R.string.toast_favor);
			article.favorCount++;
			type = 4;
		} else {
			showToastResource(ThemeUtils.getThemedResId(R.drawable.ic_toast_unfav, isNight), R.string.toast_unfavor);
			// The favorite count is clamped at zero so that unfavoriting can never make it
			// negative.
			article.favorCount--;
			if (article.favorCount < 0) {
				article.favorCount = 0;
			}
			type = 5;
		}
		appData.setViewTime(System.currentTimeMillis());
		List ids = accountManager.getLoggedInPlatforms();
		if (article.favored) {
			// A new favorite is also shared to the logged-in platforms when the setting asks for
			// it. When there is no such sharing, the favor menu is told about the change directly.
			if (appData.isShareWhenFavor() && !ids.isEmpty()) {
				actionController.performAction(type, article, adId, ids);
			} else {
				actionController.performAction(type, article, adId);
				actionMenu.onFavorChanged(article, adId);
			}
		} else {
			actionController.performAction(type, article, adId);
		}
	}
	
	void updateReadTracking(ArticleViewHolder page) {
		if (page == null) {
			return;
		}
		ArticleEntry data = page.entry;
		if ((isVisibleToUser()) && (data != null) && (data.article != null)) {
			// When the article changes, the stay time of the previous article is reported first,
			// and the timer starts again for the new one.
			if (contentItemId != data.article.groupId) {
				reportStayTime();

				this.pageStartTime = 0L;
				contentItemId = data.article.groupId;
			}
			elapsedTime = data.sortTime;
			// The start time is set only once for each article, so calling this again does not
			// restart the stay timer.
			if (this.pageStartTime <= 0L) {
				this.pageStartTime = System.currentTimeMillis();
			}
		}
	}
	
	void embedArticleInfo(ArticleViewHolder view, ArticleInfo item, boolean embedDiv) {
		if (item == null || view == null) return;
		String json = item.divHtml;
		boolean hasDiv = false;
		if (embedDiv && !StringUtils.isEmpty(json)) {
			String script = "javascript:insertDiv(" + json + ")";
			view.webView.loadUrl(script);
			hasDiv = true;
		}
		boolean hasScript = false;
		try {
			if (!StringUtils.isEmpty(item.script)) {
				hasScript = true;
				String script = "javascript:" + item.script;
				view.webView.loadUrl(script);
			}
		} catch (Exception e) {
			Logger.e(TAG, "load info script exception: " + e);
		}
		if (Logger.isDebug()) {
			long articleId = 0L;
			if (view.entry != null && view.entry.article != null) {
				articleId = view.entry.article.groupId;
			}
			Logger.d(TAG, "embedContextInfo " + articleId + " " + hasDiv + " " + hasScript);
		}
	}
	
	String setupPage(ArticleViewHolder view, String url, boolean fromTransform) {
		boolean isNight = appData.isNightMode();
		view.container.setVisibility(View.VISIBLE);
		if (!fromTransform) {
			view.webView.setBackgroundColor(
					resources.getColor(ThemeUtils.getThemedResId(activityBgColor, isNight)));
		}
		view.progressView.setVisibility(View.INVISIBLE);
		view.navView.setVisibility(View.GONE);
		view.transformView.setVisibility(View.GONE);
		view.emptyView.setVisibility(View.GONE);

		updateInfoLayer();
		view.webView.setTag(R.id.webview_history_key, null);
		view.pageLoaded = true;

		if (fromTransform) {
			String mode = "m";
			if (fontSize == 1) {
				mode = "s";
			} else if (fontSize == 2) {
				mode = "l";
			} else if (fontSize == 3) {
				mode = "xl";
			}

			int flowMode = appData.getFlowMode();
			boolean loadImages = false;
			NetworkType networkType = NetworkUtils.getNetworkType(appContext);
			// Images load on Wi-Fi in every flow mode, and on any other connection unless the flow
			// mode is 2. With no network they never load.
			if (NetworkType.NONE != networkType
					&& (NetworkType.WIFI == networkType || (flowMode != 2))) {
				loadImages = true;
			}

			boolean dayMode = !appData.isNightMode();

			StringBuilder sb = new StringBuilder(url);
			if (url != null && url.indexOf('#') > 0) {
				sb.append("&");
			} else {
				sb.append("#");
			}

			sb.append("tt_font=").append(mode);
			sb.append("&tt_daymode=").append(dayMode ? 1 : 0);
			sb.append("&tt_image=").append(loadImages ? 1 : 0);

			sb.append("&tt_from=app");
			url = sb.toString();
		}

		view.webView.setTag(R.id.webview_support_js, fromTransform ? Boolean.TRUE : null);
		view.webView.setTag(R.id.webview_client_transform_key, null);
		view.webView.setTag(R.id.webview_transform_key, null);
		AppUtil.loadUrl(url, view.webView);
		resetWebPageState(url);
		if (view.entry != null && view.entry.article != null) {
			recordReadTime(view.entry.article);
		}
		
		updateReadTracking(view);

		return url;
	}

	void showToast(int textResId) {
		ViewUtils.showToast(this, textResId);
	}

	@Override
	public void onTransformFinished(int tasks, String url, String html,
			String charset) {
		if (Logger.isDebug()) {
			Logger.d(TAG, "onTransformFinished " + tasks + " " + url + " " + charset);
		}
		// A result only counts when its task id still matches detailLoadStatus, so late replies
		// from an earlier load are dropped. The status is then reset to -1, which means a second
		// reply with the same id is ignored too.
		if (detailLoadStatus != tasks) {
			return;
		}

		detailLoadStatus = -1;
		this.isShareEnabled = false;

		ArticleViewHolder view = this.currentPage;
		if (isViewDestroyed() || view == null) return;

		if (StringUtils.isEmpty(html)) {
			bindWebViewData(view, url, false);
		} else {
			if (view.pageLoaded) {
				updateReadProgress();
			}
			// The earlier load state is kept before it is reset to 0 because the transcode hint
			// further down is shown only when that earlier state was 2.
			int oldTasks = mLoadState;
			mLoadState = 0;
			lastPendingIndex = 1;
			view.pageLoaded = true;
			view.navView.setVisibility(View.INVISIBLE);
			view.container.setVisibility(View.VISIBLE);
			view.webView.clearHistory();
			view.progressView.setVisibility(View.INVISIBLE);
			logWebEvent(view.webView, "loadClientTransform");
			if (charset != null && !Charset.isSupported(charset)) {
			}
			view.webView.setTag(R.id.webview_client_transform_key, Boolean.TRUE);
			// The page is loaded with its own URL as base and history URL so that relative links
			// still resolve against the source page. The client-transform tag set just before this
			// call lets later handlers tell this page apart from one loaded from the network.
			view.webView.loadDataWithBaseURL(url, html, "text/html", "UTF-8", url);
			view.webView.setTag(R.id.webview_clear_history_key, url);
			contentBound = true;
			resetWebPageState(url);
			updateBackButton();
			updateReadTracking(view);
			
			if (oldTasks == 2
					&& isVisibleToUser() 
					&& appData.shouldShowTransformHint()) {
				showTranscodeDialog();
			}
		}

	}

}
