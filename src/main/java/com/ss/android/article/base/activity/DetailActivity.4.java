package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFetchListener;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleInfo;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.DetailMoreActionListener;
import com.ss.android.article.base.app.DetailPageListener;
import com.ss.android.article.base.app.RefreshCountLoader;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.activity.BaseActivity;
import com.ss.android.common.loader.AsyncLoader;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.app.ActivityCallback;
import com.ss.android.newmedia.app.AppConfig;
import com.ss.android.newmedia.app.FavorManager;
import com.ss.android.newmedia.app.LifecycleCallback;
import com.ss.android.newmedia.app.ResultCallback;
import com.ss.android.sdk.OnCommentPostedListener;
import com.ss.android.sdk.app.CommentBundle;
import com.ss.android.sdk.app.DiggBuryPresenter;
import com.ss.android.sdk.app.FavorHelper;
import com.ss.android.sdk.app.OnItemActionListener;
import com.ss.android.sdk.app.OnStateChangedListener;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.feed.CommentLoadEvent;
import java.util.List;

public class DetailActivity extends BaseActivity implements DetailMoreActionListener, DetailPageListener,
        ImageFetchListener, HandlerCallback, ResultCallback, LifecycleCallback, ActivityCallback,
        OnItemActionListener, OnStateChangedListener, OnCommentPostedListener {
	static final boolean DEBUG_MODE = AppConfig.isDebug();
	TextView titleView;
	View favorView;
	View writeCommentButton;
	FavorManager favorManager;
	DiggBuryPresenter diggBuryPresenter;
	FavorHelper favorHelper;
	EditText commentInput;
	protected Context appContext;
	DetailWebViewClient mDetailWebViewClient;
	int fontSize;
	GroupCache articleInfoCache;
	GroupCache commentCache;
	int activityBgColor;
	protected String pendingText;
	protected SpipeData accountManager;
	private TextView commentCountText;
	/** Page controller */
	ArticleViewHolder mPage;
	private RefreshCountLoader refreshCountLoader;
	AsyncLoader contentLoader;
	AsyncLoader commentLoader;
	AsyncLoader articleInfoLoader;
	AsyncLoader transcodeLoader;
	List itemList;
	long groupId;
	ArticleAppData appData;
	Resources res;
	ArticleCache articleCache;
	View rootView;
	long pageStartTime;
	long contentItemId;
	long elapsedTime;
	boolean nightMode;
	protected long commentGroupId;
	protected long commentAnchorId;
	boolean commentCursorUsed;
	protected boolean canSendDigg;
	int bindCount;
	String deletedHtml;
	boolean isTranscoding;
	boolean transcodeReported;
	int pendingBind;
	int mLoadState;
	boolean contentBound;
	private final InputFilter[] commentFilters;
	
	/**
	 * Binds one article into the page. A non-empty articleUrl routes to the transcode or web path;
	 * otherwise the inline content is used, and if that is empty it is fetched by contentLoader. A
	 * deleted article always shows deletedHtml, whatever its URL.
	 */
	void bindArticle(ArticleViewHolder page, ArticleItem article, long itemId, long el, boolean bindContent) {
		String content = null;
		String dataId = null;
		boolean special = false;
		
		boolean showTips = false;
		if (article != null) {
			content = article.content;
			// The article's own groupId replaces the itemId passed in, so loaders and timing below
			// key on the article whenever one is given.
			itemId = article.groupId;
			if (article.deleted) {
				content = deletedHtml;
			} else if (article.hasArticleUrl()) {
				special = article.isSpecialPage();
				// Transcode tips only apply when el is zero or negative; a positive el means the
				// page is being restored and always goes straight to the URL.
				showTips = article.needTranscode() && el <= 0;
				dataId = article.articleUrl;
			}
		}
		
		// When tips are shown, the page stays masked and waits for transcodeLoader; pendingBind
		// records whether content binding should follow once it returns (1) or not (0).
		if (checkTranscodeTips(showTips)) {
			page.contentLayout.setVisibility(View.VISIBLE);
			page.statusLayout.setVisibility(View.GONE);
			page.transformMask.setVisibility(View.VISIBLE);
			page.transformMask.setEnabled(false);
			page.transformLoadingText.setVisibility(View.GONE);
			updateInfoLayer();
			
			transcodeLoader.load(dataId, itemId, null, null);
			isTranscoding = true;
			pendingBind = bindContent ? 1 : 0;
			// mLoadState 1 marks a transcode started with tips; the non-tip transcode path below
			// uses 2.
			mLoadState = 1;
			// The transcode_true or transcode_false event is logged at most once per activity,
			// whichever branch reaches it first.
			if (!transcodeReported) {
				transcodeReported = true;
				logDetailEvent("transcode_true");
			}
		} else if (!StringUtils.isEmpty(dataId)) {
			if (showTips && !transcodeReported) {
				transcodeReported = true;
				logDetailEvent("transcode_false");
			}
			
			if (bindContent || el > 0) {
				// Loading the same URL again would be a no-op, so the view is blanked first to
				// force a fresh load.
				if (dataId.equals(page.webView.getUrl())) {
					page.webView.loadUrl("about:blank");
				}
				// The client's current URL is only reset on a fresh open (el <= 0), not on a
				// restore.
				if (mDetailWebViewClient != null && el <= 0) {
					mDetailWebViewClient.setCurrentUrl(dataId);
				}
				
				String url1 = setupPage(page, dataId, special);
				if (bindContent) {
					// The clear-history tag is set only for a full content bind, so history before
					// this URL is discarded only in that case.
					page.webView.setTag(R.id.webview_clear_history_key, url1);
				}
			} else {
				page.contentLayout.setVisibility(View.VISIBLE);
				page.statusLayout.setVisibility(View.GONE);
				page.transformMask.setVisibility(View.VISIBLE);
				page.transformMask.setEnabled(false);
				page.transformLoadingText.setVisibility(View.GONE);
				updateInfoLayer();
				
				transcodeLoader.load(dataId, itemId, null, null);
				isTranscoding = false;
				pendingBind = 0;
				mLoadState = 2;
			}
		} else if (StringUtils.isEmpty(content)) {
			page.contentLayout.setVisibility(View.GONE);
			page.statusLayout.setVisibility(View.VISIBLE);
			page.retryView.setVisibility(View.GONE);
			page.loadingView.setVisibility(View.VISIBLE);
			
			contentLoader.load(itemId, article, null, null);
		} else {
			bindContentHtml(page, content);
		}

		if (page.contentLoaded) {
			long now = System.currentTimeMillis();
			// Read time is recorded only if the article was updated within the last 60000 ms (one
			// minute).
			if (article != null && now - article.updateTime < 60000) {
		        recordReadTime(article);
			}
			// pageStartTime is set once, by the first bind whose content is loaded; later binds
			// keep the original start, item and elapsed time.
			if (pageStartTime <= 0) {
				pageStartTime = now;
				contentItemId = itemId;
				elapsedTime = el;
			}
		}
		
		page.infoHeader.setArticle(article);
		// Comment and info loading run even when article is null; both methods return early on
		// null.
		loadCommentsIfStale(article);
		loadCommentList(article, page);
	}
	
	void bindCommentState(ArticleViewHolder page, ArticleItem data, CommentBundle bundle) {
		page.infoHeader.setArticle(data);
        if (bundle != null) {
        	page.commentBundle = bundle;
            // Index 2 of loadingStates is checked as the loading flag here; while it is set the
            // footer shows loading, whatever the lists hold.
            if (bundle.loadingStates[2]) {
                page.commentFooter.showLoading();
            } else if (bundle.recentComments.items.isEmpty() && bundle.hotComments.items.isEmpty()) {
            	page.commentFooter.hide();
                // The no-comment hint allows posting only when neither the bundle nor the article
                // bans comments. This branch reads data without a null check, so data must be
                // non-null when bundle is non-null.
                boolean flag = !bundle.commentBanned && !data.banComment;
                page.infoHeader.showNoCommentHint(flag);
            } else if (bundle.recentComments.hasMore) {
            	page.commentFooter.showLoadMore();
            } else {
            	page.commentFooter.hide();
            }
            page.commentAdapter.setCommentBundle(bundle);
            page.commentAdapter.notifyDataSetChanged();
        } else {
        	page.commentBundle = null;
            if (data != null) {
                // load comment list
                if (NetworkUtils.isNetworkAvailable(appContext)) {
                	// First page of 20 comments with anchor 0L; the same argument shape as
                	// loadCommentList, but with no anchor.
                	CommentLoadEvent ev = new CommentLoadEvent(
                			0, data, -2, 0,
                			20, 0L, true);
                	commentLoader.load(Long.valueOf(data.groupId), ev, null, null);
                    page.commentFooter.showLoading();
                } else {
                    // network not available
                	page.commentFooter.showNetworkError();
                }
            } else {
            	page.commentFooter.hide();
            }
            page.commentAdapter.setCommentBundle((CommentBundle) null);
            page.commentAdapter.notifyDataSetChanged();
        }
    }
	
	void bindCommentList(ArticleViewHolder page, CommentBundle cp) {
        // Unlike bindCommentState, friend comments also count here when deciding whether the
        // bundle is empty.
        if (cp.recentComments.items.isEmpty() && cp.hotComments.items.isEmpty()
                && cp.friendComments.items.isEmpty()) {
            // no more comments
        	page.commentFooter.hide();
        	
            page.infoHeader.showNoCommentHint(!cp.commentBanned);
        } else {
        	page.commentFooter.setLoadMoreText(R.string.ss_load_more_comment);
        	
        	if (cp.recentComments.hasMore) {
        		page.commentFooter.showLoadMore();
        	} else {
        		page.commentFooter.hide();
        	}
        }
        page.commentAdapter.setCommentBundle(cp);
        page.commentAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Builds a full HTML document around the article body and loads it from a local asset base
	 * URL. It returns without binding if the page has no pageData; if the article is null, only
	 * the counters and visibility change.
	 */
	void bindContentHtml(ArticleViewHolder page, String html) {
        if (null == page.pageData) {
            return;
        }
        
        bindCount++;
        
        page.pageFinished = false;
        page.contentLoaded = true;
        
        page.loadToken++;
        
        page.contentLayout.setVisibility(View.VISIBLE);
        page.statusLayout.setVisibility(View.GONE);
        
        ArticleItem articleItem = page.pageData.article;
        if (articleItem != null) {
        	recordReadTime(articleItem);

        	prepareContentView(page);

        	String baseUrl = "file:///android_asset/article/?item_id=" + articleItem.groupId + "&token=" + page.loadToken;

            String js = this.appData.getJsLocalPath();
            if (js == null) {
                js = "android.js";
            } else {
                js = "file://" + js;
            }
            StringBuilder page_html = new StringBuilder();
            if (Logger.debug()) {
                Logger.v("DetailActivity", "bindContent for " + articleItem.groupId + " " + js);
            }
            int flow_mode = this.appData.getFlowMode();
            boolean showAvatar = true;
            NetworkType networkType = NetworkUtils.getNetworkType(appContext);
            String img_policy = "thumb";
            // Image policy: no network gives "none" and no avatars. Wi-Fi or flow mode 1 gives
            // "origin". Flow mode 2 on mobile gives "none" with no avatars. Anything else gives
            // "thumb".
            if (networkType == NetworkType.NONE) {
            	showAvatar = false;
                img_policy = "none";
            } else if ((networkType == NetworkType.WIFI) || (flow_mode == 1)) {
                img_policy = "origin";
            } else if (flow_mode == 2) {
            	showAvatar = false;
                img_policy = "none";
            }
            int user_digg = 0;
            int user_bury = 0;
            if (articleItem.userDigg) {
                user_digg = 1;
            }
            if (articleItem.userBury) {
                user_bury = 1;
            }
            String font_size = "m";
            // Font sizes 1, 2 and 3 map to s, l and xl; any other value falls back to m.
            if (this.fontSize == 1) {
                font_size = "s";
            } else if (this.fontSize == 2) {
                font_size = "l";
            } else if (this.fontSize == 3) {
                font_size = "xl";
            }

            page_html.append("<html><head>");
            page_html.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0\" >\n");
            if (this.appData.isNightModeToggled()){
                page_html.append("<meta name=\"night_mode\" content=\"").append(1).append("\" >\n");
            }

            // show_video
            int show_video = 0;
            if (NetworkUtils.isNetworkAvailable(appContext)) {
            	show_video = 1;
            }
            // show_avatar
            page_html.append("<meta name=\"show_avatar\" content=\"").append(showAvatar ? "1" : "0").append("\" >\n");
            page_html.append("<meta name=\"show_video\" content=\"").append(show_video).append("\" >\n");
            // load_image
            page_html.append("<meta name=\"load_image\" content=\"").append(img_policy).append("\" >\n");
            // digg_count
            page_html.append("<meta name=\"digg_count\" content=\"").append(articleItem.diggCount).append("\" >\n");
            // bury_count
            page_html.append("<meta name=\"bury_count\" content=\"").append(articleItem.buryCount).append("\" >\n");
            // user_digg
            page_html.append("<meta name=\"user_digg\" content=\"").append(user_digg).append("\" >\n");
            // user_bury
            page_html.append("<meta name=\"user_bury\" content=\"").append(user_bury).append("\" >\n");
            // font_size
            page_html.append("<meta name=\"font_size\" content=\"").append(font_size).append("\" >\n");
            // group_id
            page_html.append("<meta name=\"group_id\" content=\"").append(articleItem.groupId).append("\" >\n");
            // css
            page_html.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
            page_html.append("android.css");
            page_html.append("\" />\n");
            String image_prefix = null;
            int prefix_type = this.appData.getAppContext().getImageProviderIndex();
            // Provider index 13 and non-positive indexes produce no image prefix, so the page uses
            // its default image URLs.
            if (prefix_type != 13) {
                if (prefix_type > 0) {
                    image_prefix = "content://com.ss.android.article.base.ImageProvider" + prefix_type + "/";
                }
            }
            int lazy_load_image_policy = this.appData.getLazyLoadPolicy();
            boolean close_lazyload = false;
            // Lazy loading is turned off under policy 1 on Wi-Fi only, and under policy 2 on Wi-Fi
            // or 3G.
            if ((lazy_load_image_policy == 1) && (networkType == NetworkType.WIFI)) {
                close_lazyload = true;
            }
            if ((lazy_load_image_policy == 2) && ((networkType == NetworkType.MOBILE_3G) || (networkType == NetworkType.WIFI))) {
                close_lazyload = true;
            }

            // The script block is written only when it carries at least one variable.
            if ((image_prefix != null) || (close_lazyload)) {
                page_html.append("<script type=\"text/javascript\">\n");
                if (image_prefix != null) {
                    page_html.append("  var url_prefix = \"" + image_prefix + "\";\n");
                }
                if (close_lazyload) {
                    page_html.append("  var close_lazyload = true;\n");
                }
                page_html.append("</script>\n");
            }

            // The page script is appended after the body so that it runs once the article markup
            // exists.
            page_html.append("</head><body>").append(html).append("<script type=\"text/javascript\" src=\"").append(js).append("\" ></script>").append("</body></html>");
            
            page.webView.loadDataWithBaseURL(baseUrl, page_html.toString(), "text/html", "utf-8", baseUrl);

            page.webView.setBackgroundColor(res.
            		getColor(ThemeUtils.getResId(activityBgColor, nightMode)));

            // These tags mark the view as showing locally built content, clearing the
            // client-transform and JS-support markers left by any earlier web load.
            page.webView.setTag(R.id.webview_transform_key, true);
            page.webView.setTag(R.id.webview_client_transform_key, null);
            page.webView.setTag(R.id.webview_support_js, null);
            page.webView.setTag(R.id.webview_clear_history_key, baseUrl);

            contentBound = true;
            
            resetWebPageState(baseUrl);
        }
	}

	/** Applies the day or night theme to the page's views. */
	void applyNightMode(ArticleViewHolder page, boolean night) {
		// Theme resources are reapplied only when the mode actually changes, so repeated calls
		// cost nothing.
		if (page.nightMode != night) {
			page.nightMode = night;

			page.transformMask.setBackgroundResource(
					ThemeUtils.getResId(R.drawable.detail_transform_mask, night));
			page.transformLoadingText.setTextColor(getResources().
					getColor(ThemeUtils.getResId(R.color.detail_transform_loading, night)));
			page.loadingImage.setImageResource(ThemeUtils.getResId(R.drawable.detail_loading, night));

			page.infoHeader.updateTheme();

			page.infoHeader.themeState.nightMode = night;
			page.commentSectionTitle.setTextColor(getResources().getColor(ThemeUtils.getResId(R.color.list_footer_text, night)));
			page.commentSectionTitle.setBackgroundResource(ThemeUtils.getResId(R.color.ss_comment_triple_section_bg, night));
            int comment_line = ThemeUtils.getResId(R.color.comment_line, night);
            // The footer dividers may be null, so each is checked before it is styled.
            if (page.commentFooter.topDivider != null) {
                page.commentFooter.topDivider.setBackgroundResource(comment_line);
            }
            if (page.commentFooter.bottomDivider != null) {
                page.commentFooter.bottomDivider.setBackgroundResource(comment_line);
            }
		}
	}

	/**
	 * Merges freshly loaded info into the cached article item. Any field that did not change is
	 * reset in inf (counts to -1, strings to null), so later consumers of inf see only the
	 * changes.
	 */
	void onArticleInfoLoaded(ArticleInfo inf, ArticleItem data) {
		if (isActivityDone()) {
			return;
		}
		if (inf == null) {
			if (Logger.debug()) {
				long itemId = 0;
				if (data != null) {
					itemId = data.groupId;
				}
				ViewUtils.showToast(appContext, "load info failed: " + itemId);
			}
			return;
		}
		if (Logger.debug()) {
			Logger.d("DetailActivity",  "onArticleInfoLoaded " + inf.groupId);
		}
		articleInfoCache.put(inf.groupId , inf);
		if (data != null) {
			if (inf.needRefreshCount) {
				refreshCountLoader.refresh();
			}
			boolean update = false;
			// A negative count from the server means unknown and is never copied.
			if (inf.diggCount >= 0 && data.diggCount != inf.diggCount) {
				data.diggCount = inf.diggCount;
				update = true;
			} else {
				inf.diggCount = -1; // not changed
			}
			
			if (inf.buryCount >= 0 && data.buryCount != inf.buryCount) {
				data.buryCount = inf.buryCount;
				update = true;
			} else {
				inf.buryCount = -1;
			}
			
			// A vote already held locally wins; a server digg or bury is adopted only when the
			// user has neither, and only one of the two is kept.
			if (inf.userDigg) {
				if (data.userDigg || data.userBury) {
					inf.userDigg = false;
				} else {
					/*
					 * Sync digg state
					 */
					data.userDigg = true;
					update = true;
				}
				inf.userBury = false;
			} else if (inf.userBury) {
				if (data.userDigg || data.userBury) {
					inf.userBury = false;
				} else {
					/*
					 * Sync bury state
					 */
					data.userBury = true;
					update = true;
				}
			}
			
			if (!StringUtils.isEmpty(inf.shareUrl) && !inf.shareUrl.equals(data.shareUrl)) {
				data.shareUrl = inf.shareUrl;
				update = true;
			} else {
				inf.shareUrl = null; // not changed
			}
			
			if (!StringUtils.isEmpty(inf.sourceUrl) && !inf.sourceUrl.equals(data.sourceUrl)) {
				data.sourceUrl = inf.sourceUrl;
				update = true;
			} else {
				inf.sourceUrl = null; // not changed
			}
			
			if (!StringUtils.isEmpty(inf.extraText) && !inf.extraText.equals(data.extraText)) {
				data.extraText = inf.extraText;
				update = true;
			} else {
				inf.extraText = null; // not changed
			}
			
			// Deletion zeroes the comment count but does not set update, and deleted articles are
			// never written back to the cache.
			if (inf.deleted) {
				data.deleted = true;
				data.commentCount = 0;
			}

			if (inf.banComment && !data.banComment) {
				data.banComment = true;
				update = true;
			}
			
			if (update && !inf.deleted) {
				ArticleCache.getInstance(appContext).updateArticleStats(inf);
			}

			ArticleItem current = getCurrentArticle();
			if (current == data) {
				updateArticleViews(data, favorView);
			}
			
			ArticleViewHolder p = mPage;
			// The page is refreshed only if it still shows this same article instance; a page that
			// has moved on is left alone.
			if (p != null && p.pageData != null && p.pageData.article == data) {
				if (data.deleted) {
					bindContentHtml(p, deletedHtml);
				} else if ((!StringUtils.isEmpty(inf.summaryHtml) ||
						!StringUtils.isEmpty(inf.extraHtml)) && p.pageFinished) {
					boolean toApi = false;
					String url = stripUrlParams(p.webView.getOriginalUrl());
					if (url != null && url.startsWith("file:///android_asset/article/")) {
						toApi = true;
					}
					boolean toWeb = toApi;
					if (!toApi) {
						// the web page of the article itself, opened without history
						toWeb = !p.webView.canGoBack() && data.hasArticleUrl() &&
								url != null && url.equals(data.articleUrl);
					}
					if (toApi || toWeb) {
						embedArticleInfo(p, inf, toApi);
					}
				}
				
				if (data.deleted) {
					inf.relatedArticles.clear();
					inf.recommendItems.clear();
					p.infoHeader.showNoCommentHint(false);
                    setGroupId(data.groupId);
				}
				p.infoHeader.setArticleInfo(inf);
			}
		}
	}
	
	void loadCommentsIfStale(ArticleItem data) {
		if (data != null) {
	        ArticleInfo inf = (ArticleInfo) articleInfoCache.get(data.groupId);
			long now = System.currentTimeMillis();
			// Info is refetched when there is no cached copy or it is older than 600000 ms (ten
			// minutes), and only while online.
			boolean load = inf == null || now - inf.fetchTime > 600000;
			if (load && NetworkUtils.isNetworkAvailable(appContext)) {
				articleInfoLoader.load(Long.valueOf(data.groupId), data,
						Boolean.valueOf(canSendDigg), null);
			}
		}
	}
	
	/**
	 * The local count and flag change at once, before the presenter call, so the UI reflects the
	 * vote right away.
	 */
	void sendDigg(ArticleItem data, long itemId, boolean digg) {
        int target = 1;
        if (digg) {
        	data.userDigg = true;
        	data.diggCount += 1;
        } else {
        	data.userBury = true;
        	data.buryCount += 1;
            target = 2;
        }

        List dests = accountManager.getLoggedInPlatforms();
        // Votes are shared to logged-in platforms only when the setting is on and at least one
        // platform exists; otherwise the plain action runs and favorHelper is notified.
        if (appData.isShareWhenDiggBury() && !dests.isEmpty()) {
            diggBuryPresenter.performAction(
                    target,
                    data,
                    itemId,
                    dests
                    );
        } else {
            diggBuryPresenter.performAction(
                    target,
                    data,
                    itemId);
            favorHelper.onActionDone(data, itemId);
        }
	}

	void updateArticleViews(ArticleItem data, View view) {
		if (data != null) {
			boolean commentEnabled = true;
			boolean favored = data.userFavored;
			int commentCount = data.commentCount;
			if (data.banComment || data.deleted) {
				commentEnabled = false;
			}
			// Only article types 0 and 1 show the favorite state on the given view.
			switch (data.getArticleType()) {
				case 0:
				case 1:
					if (view != null) {
						view.setSelected(favored);
					}
					break;
				default:
					break;
			}
			if (commentCount > 0) {
				commentCountText.setVisibility(View.VISIBLE);
				commentCountText.setText(String.valueOf(commentCount));
			} else {
				commentCountText.setVisibility(View.INVISIBLE);
			}
			writeCommentButton.setEnabled(commentEnabled);
			commentInput.setTag(getDisplayTitle(data));
			String text = !TextUtils.isEmpty(data.extraText) ? data.extraText : "";
			commentInput.setText(text);
			titleView.setText(data.title);
			if (DEBUG_MODE) {
				supportInvalidateOptionsMenu();
			}
		}
	}

	void loadCommentList(ArticleItem data, ArticleViewHolder page) {
		long anchorId = 0L;
		if (data != null) {
			CommentBundle bundle = (CommentBundle) commentCache.get(data.groupId);
			long now = System.currentTimeMillis();
			// Comments use the same ten-minute (600000 ms) staleness window as article info.
			boolean load = bundle == null || now - bundle.fetchTime > 600000L;
			if (load) {
				// the anchor comment is only used for the first load of its article
				if (data.groupId > 0L && data.groupId == commentGroupId && !commentCursorUsed) {
					anchorId = commentAnchorId;
					commentCursorUsed = true;
				}
				CommentLoadEvent ev = new CommentLoadEvent(0, data, -2, 0, 20, anchorId, true);
				commentLoader.load(Long.valueOf(data.groupId), ev, null, null);
				// The loading footer is shown only when the adapter is still empty, so existing
				// comments stay visible during a refresh.
				if (page != null && NetworkUtils.isNetworkAvailable(appContext) && page.commentAdapter.getCount() == 0) {
					page.commentFooter.showLoading();
				}
			}
		}
	}

}
