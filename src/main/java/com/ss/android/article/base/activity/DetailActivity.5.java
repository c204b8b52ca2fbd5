package com.ss.android.article.base.activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.text.InputFilter;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleEntry;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ArticleQueryTask;
import com.ss.android.article.base.app.CommentSectionAdapter;
import com.ss.android.article.base.app.ContentRenderer;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.event.MobClickCombiner;
import com.ss.android.common.load.AsyncLoader;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.TaskInfo;
import com.ss.android.common.util.UIUtils;
import com.ss.android.common.util.WeakHandler;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.app.ActionDialog;
import com.ss.android.newmedia.app.ActionHelper;
import com.ss.android.newmedia.data.WapContent;
import com.ss.android.sdk.CommentDialog;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.app.CommentBundle;
import com.ss.android.sdk.app.CommentList;
import com.ss.android.sdk.app.JsBridge;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.feed.Comment;
import com.ss.android.sdk.feed.CommentLoadEvent;
import com.tencent.mm.sdk.openapi.IWXAPI;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends com.ss.android.common.app.AbsActivity implements
        com.ss.android.article.base.app.ArticleDetailCallback,
        com.ss.android.article.base.app.ContentRenderCallback, com.ss.android.article.base.ArticleActionListener,
        com.ss.android.common.util.HandlerCallback, com.ss.android.newmedia.app.WebPageListener,
        com.ss.android.newmedia.app.WebDownloadListener, com.ss.android.newmedia.app.ListDialogHost,
        com.ss.android.sdk.app.AccountListener, com.ss.android.sdk.app.CommentActionListener,
        com.ss.android.sdk.CommentPostListener {
    private static final String FONT_SIZE_METHOD_NAME = "javascript: TouTiao.setFontSize('%s')";
    private static final String DAY_MODE = "javascript: TouTiao.setDayMode(0)";
    private static final String NIGHT_MODE = "javascript: TouTiao.setDayMode(1)";

    private static final int FONT_SIZE_SMALL = 1;
    private static final int FONT_SIZE_MEDIUM = 2;
    private static final int FONT_SIZE_LARGE = 3;

    TextView titleView;
    ProgressBar loadingBar;
    View bottomToolbar;
    JsBridge jsBridge;
    ActionDialog favorManager;
    ImageView addressRefresh;
    ClipDrawable progressDrawable;
    IWXAPI wxApi;
    protected TaskInfo bottomBarHelper;
    protected Context appContext;
    ImageFileHelper articleHelper;
    ActionHelper adHelper;
    DetailWebViewClient webViewClient;
    CommentBundleCache commentsCache;
    int activityBgColor;
    protected CommentDialog commentDialog;
    protected String pendingText;
    protected SpipeData accountManager;
    ArticleViewHolder currentPage;
    private Animation fadeAnimation;
    private WeakReference popupRef;
    AsyncLoader detailFetcher;
    AsyncLoader transcodeLoader;
    ContentRenderer contentRenderer;
    WapContent detailCache;
    List detailEntries;
    List displayEntries;
    boolean singleMode;
    long groupId;
    int groupFlags;
    String categoryName;
    ArticleAppData appData;
    Resources resources;
    ArticleCache articleCache;
    View contentView;
    View nightMaskView;
    long readStartTime;
    long readGroupId;
    long readSortTime;
    boolean started;
    boolean mRefreshing;
    protected boolean commentMode;
    protected long groupTime;
    protected long itemTime;
    protected boolean canSendDigg;
    WeakHandler uiHandler;
    private Comment adEventHandler;
    String deletedTip;
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener buryClickListener;
    private final View.OnClickListener commentClickListener;
    private final View.OnClickListener closeClickListener;
    int detailLoadStatus;
    boolean isShareEnabled;
    boolean transcodeLogged;
    int transcodeState;
    int scrollOffsetB;
    private final InputFilter[] commentInputFilters;

    void applyArticleDetail(ArticleItem article, ArticleItem detail) {
        String url = null;
        String content;
        if (detail != null) {
            content = detail.content;
            // The content string is taken out of the detail and cleared on the object, so the
            // detail held afterwards does not keep the full body.
            detail.content = null;
            // A deleted article shows deletedTip in place of its body, has its comment count
            // zeroed and is removed from the list.
            if (detail.deleted) {
                detail.commentCount = 0;
                if (article != null) {
                    markArticleDeleted(article);
                }
                content = deletedTip;
                removeDeletedItem(detail.itemId);
            }
            if (detail.articleType == 1) {
                url = detail.articleUrl;
                detail.isSpecialType();
                if (article != null) {
                    article.articleType = detail.articleType;
                }
            }
        } else {
            content = null;
        }
        // True only when there is neither a body nor a URL to show; in single mode this shows the
        // reload view and stops before any loading.
        boolean noContent = StringUtils.isEmpty(content) && StringUtils.isEmpty(url);
        if (singleMode) {
            ArticleViewHolder holder = getCurrentWebPage();
            ArticleEntry entry = (ArticleEntry) detailEntries.get(0);
            if (noContent) {
                if (holder != null) {
                    holder.reloadView.setVisibility(View.VISIBLE);
                    holder.loadingView.setVisibility(View.GONE);
                }
                return;
            }
            // In single mode a missing first entry is built from the detail and merged through
            // appData; if the merge yields nothing, the reload view is shown and nothing else is
            // done.
            if (entry == null) {
                List list = new ArrayList<>();
                ArticleEntry newEntry = new ArticleEntry(0);
                newEntry.setArticle(detail, categoryName);
                list.add(newEntry);
                List merged = this.appData.mergeEntries(list);
                if (merged != null && !merged.isEmpty()) {
                    entry = (ArticleEntry) merged.get(0);
                }
                if (entry == null) {
                    if (holder != null) {
                        holder.reloadView.setVisibility(View.VISIBLE);
                        holder.loadingView.setVisibility(View.GONE);
                    }
                    return;
                }
                // Both lists are reset to hold exactly the merged entry, keeping single mode at
                // one entry.
                displayEntries.clear();
                displayEntries.add(entry);
                detailEntries.clear();
                detailEntries.add(entry);
                if (holder != null) {
                    holder.currentItem = entry;
                    onArticleChanged(entry.article);
                    bindArticleHeader(entry.article, holder);
                    updateInfoLayer();
                }
                updateToolbar(entry.article, bottomToolbar);
                if (holder != null) {
                    holder.commentPanel.bindArticle(entry.article);
                }
            }
        }
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(appContext);
        ArticleEntry entry = getCurrentEntry();
        ArticleViewHolder localHolder = this.currentPage;
        // In paged mode the result is applied only when it still belongs to the page on screen and
        // that page is still showing its loading view; stale results for other pages are dropped.
        if (singleMode || localHolder.currentItem != null && localHolder.currentItem.article == article
                && localHolder.loadingView.getVisibility() == View.VISIBLE) {
            boolean transcodeAllowed = false;
            if (entry != null && !entry.article.deleted) {
                // Transcoding is considered only for entries with no positive sort time and an
                // article that allows it; a deleted or missing entry never transcodes.
                if (entry.sortTime <= 0L && entry.article.isTranscodeAllowed()) {
                    transcodeAllowed = true;
                } else {
                    transcodeAllowed = false;
                }
            }
            boolean transcoding = tryTranscode(transcodeAllowed);
            refreshTitleBar();
            // Transcoding path: scrollOffsetB = 1 and isShareEnabled = true make
            // onWapContentLoaded render the fetched body through contentRenderer instead of
            // loading the URL directly.
            if (transcoding) {
                localHolder.webLayout.setVisibility(View.VISIBLE);
                localHolder.nativeLayout.setVisibility(View.GONE);
                localHolder.transcodeTip.setVisibility(View.VISIBLE);
                localHolder.transcodeTip.setEnabled(false);
                localHolder.transcodeRetry.setVisibility(View.GONE);
                transcodeLoader.loadData(url, Long.valueOf(entry.article.itemId), null, null);
                isShareEnabled = true;
                scrollOffsetB = 1;
                // transcodeLogged makes the transcode_true or transcode_false event fire at most
                // once per activity, whichever path is reached first.
                if (!transcodeLogged) {
                    transcodeLogged = true;
                    logDetailEvent("transcode_true");
                }
            } else if (!StringUtils.isEmpty(url)) {
                if (transcodeAllowed && !transcodeLogged) {
                    transcodeLogged = true;
                    logDetailEvent("transcode_false");
                }
                // A non-empty article URL without transcoding: the raw page is fetched and
                // scrollOffsetB = 2 makes onWapContentLoaded load the article URL itself rather
                // than render the fetched body.
                localHolder.webLayout.setVisibility(View.VISIBLE);
                localHolder.nativeLayout.setVisibility(View.GONE);
                localHolder.transcodeTip.setVisibility(View.VISIBLE);
                localHolder.transcodeTip.setEnabled(false);
                localHolder.transcodeRetry.setVisibility(View.GONE);
                transcodeLoader.loadData(url, Long.valueOf(entry.article.itemId), null, null);
                isShareEnabled = false;
                transcodeState = 0;
                scrollOffsetB = 2;
            } else if (StringUtils.isEmpty(content)) {
                localHolder.reloadView.setVisibility(View.VISIBLE);
                localHolder.loadingView.setVisibility(View.GONE);
            } else {
                if (localHolder.currentItem != null && localHolder.currentItem.article != null) {
                    localHolder.currentItem.article.extraInfo = detail.extraInfo;
                }
                loadContent(localHolder, content);
                long currentTimeMillis = System.currentTimeMillis();
                long interval = this.appData.getDetailRefreshInterval();
                if (detail.refreshInterval > 0L) {
                    interval = detail.refreshInterval;
                }
                // The interval is in seconds and is clamped to 1..3600; zero, negative or over an
                // hour falls back to 600, so a detail fetched 11 minutes ago (660000 ms) with a
                // bad interval is refetched.
                if (interval <= 0L || interval > 3600L) {
                    interval = 600L;
                }
                long elapsed = currentTimeMillis - detail.detailFetchTime;
                if (Logger.debug()) {
                    Logger.v("DetailActivity",
                            "check refresh: " + currentTimeMillis + " - " + detail.detailFetchTime + " = " + elapsed + "  " + 1000L * interval);
                }
                // refetch the detail once the cached copy is older than the refresh interval (seconds)
                if (!detail.deleted && elapsed > interval * 1000L) {
                    ArticleItem current = localHolder.currentItem.article;
                    if (current != null && networkAvailable) {
                        String token = detail.cacheToken;
                        if (Logger.debug()) {
                            Logger.d("DetailActivity", "try refresh detail: " + current.itemId + " " + token);
                        }
                        detailFetcher.loadData(Long.valueOf(current.itemId), current, token, null);
                    }
                }
            }
            bindArticleInfo(localHolder, article == null ? detail : article);
            updateBottomBarButtons();
            // Reading time starts only when the entry is the one bound to the current, active
            // page.
            if (entry != null && localHolder != null && localHolder.currentItem == entry && entry.article != null && localHolder.active) {
                readStartTime = System.currentTimeMillis();
                readGroupId = entry.article.itemId;
                readSortTime = entry.sortTime;
            }
        }
        if (singleMode && !noContent) {
            preloadNearbyItems();
        }
    }

    void updateAdapterState(CommentSectionAdapter adapter, CommentBundle bundle, int hotError, int recentError) {
        boolean hotLoading = bundle.loading[0];
        boolean recentLoading = bundle.loading[1];
        adapter.setTabState(bundle.hotComments.hasMore, hotLoading, hotError, bundle.recentComments.hasMore, recentLoading, recentError);
    }

    void copyCommentList(CommentList target, CommentList source) {
        target.list.clear();
        if (source != null) {
            target.list.addAll(source.list);
            target.hasMore = source.hasMore;
            target.total = source.total;
        }
        // Keeps total at least the number of loaded comments, and an empty list never reports more
        // to load, whatever the source said; a null source leaves an empty list with hasMore
        // false.
        if (target.total < target.list.size()) {
            target.total = target.list.size();
        }
        if (target.list.isEmpty()) {
            target.hasMore = false;
        }
    }

    @Override
    public void onCommentPosted(Comment comment) {
        if (!isActivityInvalid()) {
            ArticleViewHolder holder = getCurrentWebPage();
            if (holder != null) {
                ArticleItem article;
                if (holder.currentItem != null) {
                    article = holder.currentItem.article;
                } else {
                    article = null;
                }
                if (article != null && comment != null) {
                    boolean sameGroup;
                    if (article.itemId == comment.groupId) {
                        sameGroup = true;
                    } else {
                        sameGroup = false;
                    }
                    // A comment matches the article by group id first and otherwise by item key.
                    boolean matched = !sameGroup ? article.getItemKey().equals(comment.itemKey) : sameGroup;
                    CommentBundle bundle = (CommentBundle) commentsCache.get(article.itemId);
                    if (bundle != null) {
                        // The new comment is put at the head of the cached list even when it does
                        // not match the article; the cached total is raised only when it is known
                        // (not negative).
                        bundle.allComments.list.add(0, comment);
                        if (bundle.totalCount >= 0) {
                            bundle.totalCount++;
                        }
                    }
                    // The article's comment count and toolbar change only for a matching comment
                    // with text; the visible list is refreshed only if the holder shows this same
                    // bundle.
                    if (matched && !StringUtils.isEmpty(comment.text)) {
                        article.commentCount++;
                        if (holder.bundle == bundle) {
                            holder.commentPanel.showEmptyHint(false);
                            holder.adapter.notifyDataSetChanged();
                            updateToolbar(article, bottomToolbar);
                        }
                        notifyCommentChanged(true, 2, true);
                    }
                }
            }
        }
    }

    @Override
    public void onCommentClick(Comment comment, View anchor, int position) {
        if (isViewValid() && comment != null && anchor != null && position >= 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View popupView;
            if (appData.isNightMode()) {
                popupView = inflater.inflate(R.layout.update_comment_dialog_night, null);
            } else {
                popupView = inflater.inflate(R.layout.update_comment_dialog, null);
            }
            // -2 is WRAP_CONTENT for both size and measure; a BitmapDrawable background lets the
            // focusable popup close on outside touch.
            PopupWindow window = new PopupWindow(popupView, -2, -2, true);
            window.setBackgroundDrawable(new BitmapDrawable(getResources()));
            View diggLayout = popupView.findViewById(R.id.digg_layout);
            View buryLayout = popupView.findViewById(R.id.bury_layout);
            View commentLayout = popupView.findViewById(R.id.comment_layout);
            View closeButton = popupView.findViewById(R.id.close_btn);
            diggLayout.setOnClickListener(backClickListener);
            buryLayout.setOnClickListener(buryClickListener);
            commentLayout.setOnClickListener(commentClickListener);
            closeButton.setOnClickListener(closeClickListener);
            TextView diggText = (TextView) popupView.findViewById(R.id.digg);
            TextView buryText = (TextView) popupView.findViewById(R.id.bury);
            diggLayout.setSelected(comment.userDigg);
            buryLayout.setSelected(comment.userBury);
            diggText.setText(String.valueOf(comment.diggCount));
            buryText.setText(String.valueOf(comment.buryCount));
            popupView.measure(-2, -2);
            int measuredWidth = popupView.getMeasuredWidth();
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The popup sits left of the anchor, moved 27dp back toward it, and is clamped so
            // neither coordinate goes below zero.
            int left = location[0] - measuredWidth;
            int x = (int) UIUtils.dip2Px(this, 27.0F) + left;
            int y = location[1];
            if (x < 0) {
                x = 0;
            }
            if (y < 0) {
                y = 0;
            }
            if (fadeAnimation == null) {
                fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.dislike_pop_slide_in);
            }
            window.showAtLocation(anchor, 0, x, y);
            if (fadeAnimation != null) {
                popupView.startAnimation(fadeAnimation);
            }
            // Only a weak reference is kept so the activity does not hold the window after it is
            // dismissed; the tapped comment is kept for the popup's buttons.
            popupRef = new WeakReference<>(window);
            this.adEventHandler = comment;
        }
    }

    void onCommentLoaded(CommentLoadEvent event, boolean success) {
        if (!isActivityInvalid() && event != null && event.article != null) {
            long itemId = event.article.itemId;
            if (Logger.debug()) {
                Logger.d("DetailActivity",
                        "onCommentLoaded " + itemId + " " + event.type + " " + event.offset + " " + success);
            }
            ArticleViewHolder holder = getHolderByGroupId(itemId);
            // Type -2 is the first load of all lists for an item; other types page one list (3
            // hot, 1 recent, 2 all).
            if (event.type == -2) {
                if (!success) {
                    if (holder != null) {
                        // Error code 12 shows the no-network footer; every other failure shows
                        // retry.
                        if (event.errorCode == 12) {
                            holder.footerView.showNoNetwork();
                        } else {
                            holder.footerView.showRetry();
                        }
                    }
                } else {
                    CommentBundle bundle = new CommentBundle(itemId);
                    // A successful first load replaces any cached bundle for this item.
                    commentsCache.put(itemId, bundle);
                    bundle.fetchTime = System.currentTimeMillis();
                    bundle.banComment = event.banComment;
                    bundle.foldComments = event.foldComments;
                    copyCommentList(bundle.hotComments, event.hotList);
                    copyCommentList(bundle.recentComments, event.recentList);
                    copyCommentList(bundle.allComments, event.allList);
                    if (holder != null) {
                        holder.bundle = bundle;
                        if (bundle.allComments.list.isEmpty() && bundle.recentComments.list.isEmpty() && bundle.hotComments.list.isEmpty()) {
                            holder.footerView.hide();
                            boolean banned = bundle.banComment || event.article.banComment;
                            holder.commentPanel.showEmptyHint(!banned);
                        } else if (bundle.foldComments && !holder.commentsExpanded) {
                            holder.footerView.setText(R.string.label_click_to_view_comments);
                            holder.footerView.showLoadMore();
                        } else {
                            holder.footerView.setText(R.string.ss_load_more_comment);
                            if (bundle.allComments.hasMore) {
                                holder.footerView.showLoadMore();
                            } else {
                                holder.footerView.hide();
                            }
                        }
                        boolean scrollToComments = false;
                        // Folded comments stay hidden, with a click-to-view footer, until the
                        // holder is expanded; a sticky comment id scrolls to the comments only
                        // when they are shown.
                        if (bundle.foldComments && !holder.commentsExpanded) {
                            holder.adapter.setCommentBundle((CommentBundle) null);
                        } else {
                            holder.adapter.setCommentBundle(bundle);
                            if (event.stickCommentId > 0L) {
                                scrollToComments = true;
                            }
                        }
                        holder.adapter.notifyDataSetChanged();
                        if (scrollToComments) {
                            int headerViewsCount = holder.listView.getHeaderViewsCount();
                            try {
                                // setSelection can throw while the list is being laid out; the
                                // scroll is skipped then.
                                holder.listView.setSelection(headerViewsCount);
                            } catch (Exception e1) {}
                        }
                    }
                    if (event.totalCount >= 0 && event.article != null) {
                        // The server total is raised to at least the loaded count, and the cache
                        // and toolbar are updated only when it differs from the article's count.
                        if (event.totalCount < bundle.allComments.list.size()) {
                            event.totalCount = bundle.allComments.list.size();
                        }
                        bundle.totalCount = event.totalCount;
                        if (event.article.commentCount != event.totalCount) {
                            event.article.commentCount = event.totalCount;
                            ArticleCache.getInstance(appContext).updateCommentCount(itemId, event.totalCount);
                            ArticleViewHolder current = getCurrentWebPage();
                            if (current != null && current.currentItem != null && current.currentItem.article == event.article) {
                                if (bundle.banComment) {
                                    event.article.banComment = true;
                                }
                                updateToolbar(current.currentItem.article, bottomToolbar);
                            }
                        }
                    }
                    refreshCommentFooter();
                }
            } else {
                int index = -1;
                CommentBundle bundle = (CommentBundle) commentsCache.get(event.article.itemId);
                if (bundle != null) {
                    CommentList target = null;
                    CommentList loaded = null;
                    if (event.type == 3) {
                        index = 0;
                        target = bundle.hotComments;
                        loaded = event.hotList;
                    } else if (event.type == 1) {
                        index = 1;
                        target = bundle.recentComments;
                        loaded = event.recentList;
                    } else if (event.type == 2) {
                        index = 2;
                        target = bundle.allComments;
                        loaded = event.allList;
                    }
                    if (index >= 0) {
                        // The loading flag for the list is cleared whether the page succeeded or
                        // failed, so it can be requested again.
                        bundle.loading[index] = false;
                        if (target != null && target.list != null) {
                            if (!success) {
                                if (holder != null && holder.bundle == bundle) {
                                    // A failed page of the all list shows retry in the footer; hot
                                    // and recent failures report their error code through the
                                    // adapter tabs.
                                    if (index == 2) {
                                        holder.footerView.showRetry();
                                    } else {
                                        int hotError = 0;
                                        int recentError = 0;
                                        if (event.type == 3) {
                                            hotError = event.errorCode;
                                        } else {
                                            recentError = event.errorCode;
                                        }
                                        updateAdapterState(holder.adapter, bundle, hotError, recentError);
                                        holder.adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // A null page counts as empty with no more to load.
                                if (loaded == null) {
                                    loaded = new CommentList();
                                    loaded.hasMore = false;
                                }
                                // Only comments not already in the list are appended, but total
                                // grows by the event's count.
                                List list = AppUtil.filterDuplicates(target.list, loaded.list);
                                target.list.addAll(list);
                                target.total += event.count;
                                target.hasMore = loaded.hasMore;
                                if (loaded.list.isEmpty()) {
                                    target.hasMore = false;
                                }
                                if (holder != null) {
                                    updateAdapterState(holder.adapter, bundle, 0, 0);
                                    if (index == 2) {
                                        if (target.hasMore) {
                                            holder.footerView.showLoadMore();
                                        } else {
                                            holder.footerView.hide();
                                        }
                                    }
                                    holder.adapter.notifyDataSetChanged();
                                }
                            }
                            refreshCommentFooter();
                        }
                    }
                }
            }
        }
    }

    protected void submitCommentOrLogin(FeedItem gid, String commentId, long digStatsId) {
        // Any earlier pending comment is dropped first; when logged out the arguments are kept so
        // the comment can resume after LoginActivity returns with request 1003.
        pendingText = null;
        groupTime = 0;
        itemTime = 0;
        long itemId = getArticleIdFor(gid);
        if (accountManager.isLogin()) {
            commentDialog.showForItem(gid, itemId, commentId, digStatsId);
        } else {
            pendingText = commentId;
            groupTime = digStatsId;
            itemTime = itemId;
            startActivityForResult(new Intent(this, LoginActivity.class), 1003);
        }
    }

    protected void logDetailEvent(String tag) {
        MobClickCombiner.onEvent(this, "detail", tag);
    }

    void setFontSize(String sizeName, int size) {
        String jsUrl = String.format(FONT_SIZE_METHOD_NAME, new Object[] {sizeName});
        ArticleViewHolder localHolder = currentPage;
        if (localHolder != null) {
            // The text size is first reset to 2; a loaded, non-transcoded page then maps large,
            // medium and small to 4, 3 and 1, anything else staying 2. Otherwise a visible page
            // gets the size through the JavaScript call.
            WebViewUtils.setTextSize(localHolder.webView, 2);
            if (localHolder.isPageLoaded() && !localHolder.isTranscoding()) {
                WebViewUtils.setTextSize(localHolder.webView, size == FONT_SIZE_LARGE ? 4 : (
                        size == FONT_SIZE_MEDIUM ? 3 : (size == FONT_SIZE_SMALL ? 1 : 2)));
            } else if (localHolder.visible) {
                localHolder.webView.loadUrl(jsUrl);
            }
            localHolder.adapter.notifyDataSetChanged();
            localHolder.commentPanel.setFontSize(size);
        }
    }

    protected void logDetailEventValue(String tag, long groupId) {
        MobClickCombiner.onEventValue(this, "detail", tag, groupId, 0L);
    }

    protected void logArticleEventValue(String tag, long groupId, long adId) {
        String line = getClickLabel();
        if (!StringUtils.isEmpty(line)) {
            MobClickCombiner.onEventValue(this, tag, line, groupId, adId);
        }
    }

    void onWapContentLoaded(String url, long groupId, WapContent wapContent) {
        if (isActivityInvalid() || StringUtils.isEmpty(url) || wapContent == null) {
            return;
        }
        ArticleViewHolder viewHolder = currentPage;
        if (viewHolder != null && viewHolder.currentItem != null &&
                viewHolder.currentItem.article != null && viewHolder.currentItem.article.itemId == groupId) {
            if (Logger.debug()) {
                Logger.v("DetailActivity", "onWapContentLoaded " + url + " " + wapContent.statusCode + " " + isShareEnabled);
            }
            detailCache = wapContent;

            // scrollOffsetB is reset to 0 after one result, so each fetch is acted on once.
            if (scrollOffsetB == 2) {
                String articleUrl;
                boolean loadUrlAllow;
                if (viewHolder.currentItem.article.isArticleWithUrl()) {
                    articleUrl = viewHolder.currentItem.article.articleUrl;
                    loadUrlAllow = viewHolder.currentItem.article.isSpecialType();
                } else {
                    articleUrl = null;
                    loadUrlAllow = false;
                }
                if (!StringUtils.isEmpty(articleUrl)) {
                    long sortTime = viewHolder.currentItem.sortTime;
                    // The client's current URL is set only for entries with no positive sort time.
                    if (webViewClient != null && sortTime <= 0) {
                        webViewClient.setCurrentUrl(articleUrl);
                    }
                    bindWebViewData(viewHolder, articleUrl, loadUrlAllow);
                }
                scrollOffsetB = 0;
            } else {
                scrollOffsetB = 0;
                if (isShareEnabled) {
                    // Only a 200 response is rendered, with the MIME type taken from the
                    // Content-Type; any other status loads the URL in the WebView.
                    if (wapContent.statusCode == 200) {
                        Pair contentTypePair = NetworkUtils.parseContentType(wapContent.contentType);
                        String mimeType = contentTypePair != null ? (String) contentTypePair.second : null;
                        String headerText = viewHolder.currentItem.article.tcHeadText;
                        detailLoadStatus = contentRenderer.render(url, wapContent.content, mimeType, headerText, this);
                        long loadTime = viewHolder.currentItem.article.adShowTime = System.currentTimeMillis();
                        articleCache.setWebLoadTime(viewHolder.currentItem.article.itemId, loadTime, true);
                    } else {
                        bindWebViewData(viewHolder, url, true);
                    }
                }
            }
        }
    }

    void handleDownload(String url, String title, String contentDisposition, String mimeType, long adId) {
        try {
            AppUtil.showDownloadConfirm(appContext, this.appData, url,
                    title, contentDisposition, mimeType, adId);
        } catch (Exception e) {
            Logger.w("DetailActivity", "handleDownload exception " + url + " : " + e);
        }
    }

    @Override
    public void showListDialog(List payloads, int load_category) {
        // Shows nothing for an empty list or while the dialog is already up; the dialog and its
        // helper are built once and reused.
        if (payloads != null && !payloads.isEmpty() && !isActivityInvalid() &&
                (favorManager == null || !favorManager.isShowing())) {
            if (favorManager == null) {
                ImageFileHelper t = new ImageFileHelper(appContext);
                favorManager = new ActionDialog(appContext, t, true);
                adHelper = new ActionHelper(appContext,
                        bottomBarHelper, articleHelper, favorManager, favorManager);
                favorManager.setActionHelper(adHelper);
            }

            favorManager.setItems(payloads, load_category);
            favorManager.show();
            favorManager.refresh();
        }
    }

    void setDayMode(boolean dayMode) {
        String theme = dayMode ? DAY_MODE : NIGHT_MODE;
        ArticleViewHolder localHolder = currentPage;
        if (localHolder != null) {
            ArticleItem mArticleItem = null;
            if (localHolder.currentItem != null) {
                mArticleItem = localHolder.currentItem.article;
            }
            boolean pageLoaded = !localHolder.isPageLoaded();
            // The JavaScript theme call is sent only while the page is not yet loaded or for
            // special-type articles, and only when the page is visible; native parts always follow
            // the theme.
            if (pageLoaded || mArticleItem != null && mArticleItem.isSpecialType()) {
                if (localHolder.visible) {
                    localHolder.webView.setBackgroundColor(resources.getColor(
                            ThemeUtils.getThemedResId(activityBgColor, dayMode)));
                    localHolder.webView.loadUrl(theme);
                }
            }
            applyNightMode(localHolder, dayMode);
            updateInfoLayer();
            localHolder.adapter.notifyDataSetChanged();
        }
    }

    protected ArticleViewHolder getHolderForWebView(WebView webView) {
        return currentPage != null && currentPage.webView == webView ? currentPage : null;
    }

    ArticleItem getArticleDetail(long groupId, String fromWeb) {
        ArticleItem article2;
        // Any Throwable, errors included, turns into a null result so callers only handle null.
        try {
            article2 = ArticleQueryTask.fetchArticleDetail(articleCache, groupId, false, fromWeb, canSendDigg);
        } catch (Throwable e) {
            Logger.w("DetailActivity", "get article detail exception: " + e);
            article2 = null;
        }
        return article2;
    }

    ArticleItem getCachedArticle(long articleItem, boolean hasBeenExpired) {
        ArticleItem itemInfo = null;
        try {
            // A failed cache read is treated as no cached article; hasBeenExpired is not used.
            itemInfo = articleCache.getFullArticle(articleItem);
        } catch (Exception exp) {
        }
        return itemInfo;
    }

    void setLoadingProgress(int progress) {
        loadingBar.setProgress(progress);
        // ClipDrawable levels run 0 to 10000, so progress 0..100 is scaled by 100 (50 becomes
        // 5000).
        progressDrawable.setLevel(progress * 100);

        // Message 14 is removed so a pending message of that id cannot act while loading is still
        // in progress.
        uiHandler.removeMessages(14);
        if (loadingBar.getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(appContext, android.R.anim.fade_in);
            loadingBar.startAnimation(anim);
            loadingBar.setVisibility(View.VISIBLE);
        }

        addressRefresh.setImageResource(ThemeUtils.getThemedResId(R.drawable.titlebar_refresh_detail_cancel, appData.isNightMode()));
        mRefreshing = true;
    }
}
