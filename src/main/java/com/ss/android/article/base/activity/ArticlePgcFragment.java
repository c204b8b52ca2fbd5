/*
 * Shows a media account's profile header (avatar, name, verification, description, subscribe
 * button) above a paged list of its articles. bindPgcInfo stores the account data and starts the
 * first ArticleQueryTask; bindData and loadData issue later pages. Each request carries loadSeq,
 * and onResult drops replies whose id no longer matches, then appends new items and updates the
 * readTracker paging flags. The resumed field is the in-flight flag: bindData sets it, onResult
 * clears it, and scroll-driven loads wait while it is set. Subscribing goes through
 * PgcSubscribeClickListener and SubscribeTask, which call subscribePgc and then
 * updateSubscribeButton.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.ItemMerger;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AdInfo;
import com.ss.android.article.base.app.ArticleAdapter;
import com.ss.android.article.base.app.ArticleEntry;
import com.ss.android.article.base.app.ArticleQueryTask;
import com.ss.android.article.base.app.FeedItemListener;
import com.ss.android.article.base.app.FetchResult;
import com.ss.android.article.base.app.ListState;
import com.ss.android.article.base.app.ResultListener;
import com.ss.android.article.base.app.WeakHandler;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.AvatarStyle;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticlePgcFragment extends TtsArticleListFragment implements FeedItemListener, ResultListener {

    private String categoryName;

    TextView subscribeButton;

    ProgressBar subscribeProgress;

    /**
     * Set only by bindPgcInfo; its getAdId() is the media id used for both article queries and
     * subscribe requests. While it is null, bindData loads nothing and the subscribe click is
     * ignored.
     */
    AdInfo pgcData = null;

    /**
     * Raised in onActivityCreated and in each bindData load, and sent as the request tag; onResult
     * compares it with result.categoryId so that a reply to an older request is discarded.
     */
    protected int loadSeq = 0;
    /**
     * Handler given to every ArticleQueryTask, built around this fragment, which implements
     * ResultListener.
     */
    protected final WeakHandler loadCallback = new WeakHandler(this);
    protected TextView emptyView;

    private View headerView;

    private View actionLayout;

    private ImageView avatarView;

    private TextView nameView;

    private ImageView verifiedIconView;

    private TextView descriptionView;

    private View verifiedLayout;

    private TextView verifiedTextView;

    private TextView verifiedTitleView;

    private AvatarCache avatarCache;

    private AvatarLoader avatarLoader;

    /**
     * True until the first reply is handled, and set again by bindData when the list is empty;
     * while it is true, onResult ends the pull-refresh, resets the paging flags and scrolls to the
     * top.
     */
    private boolean firstLoad = true;

    /**
     * Set by onActivityResult when the detail screen returns OK, and consumed once by onResume to
     * reload the list state that openArticle saved.
     */
    private boolean needRefresh = false;

    /**
     * The AdInfo type value that bindPgcInfo treats as subscribed; for example, type 1 gives
     * subscribed true.
     */
    private int subscribedValue = 1;

    private int pendingCount = 0;

    /**
     * Read by SubscribeTask to choose between the like and unlike requests, and flipped there only
     * when the request succeeds.
     */
    boolean subscribed = false;

    /**
     * Swaps the progress spinner back for the button; runs after binding and after each toggle
     * request, whether it succeeded or not.
     */
    final void updateSubscribeButton() {
        subscribeButton.setText(subscribed ? R.string.pgc_unsubscribe
                : R.string.pgc_subscribe);
        // The button is selected while not subscribed, so the color state list that applyTheme
        // sets can give it its subscribe look.
        subscribeButton.setSelected(!subscribed);
        subscribeButton.setVisibility(View.VISIBLE);
        subscribeProgress.setVisibility(View.GONE);
    }

    /**
     * Returns true only when the JSON reply's "message" field is exactly "success". An id of 0 or
     * below returns false without a request, and a null or empty response returns false.
     * Unparsable JSON or a missing field throws JSONException, which SubscribeTask catches.
     */
    public static Boolean subscribePgc(boolean isSubscribe, long mediaId)
            throws Exception {
        Boolean result = false;
        if (mediaId <= 0) {
            return false;
        }
        String url;
        // A true flag means the account is already subscribed, so the unlike URL is chosen;
        // otherwise the like URL.
        url = isSubscribe ? ApiUrls.PGC_UNLIKE : ApiUrls.PGC_LIKE;
        List<NameValuePair> emptyParams = new ArrayList<NameValuePair>();
        emptyParams.add(new BasicNameValuePair("media_id", String.valueOf(mediaId)));

        String response = NetworkUtils.postForm(10240,
                url,
                emptyParams);
        if (response != null && response.length() != 0) {
            JSONObject object = new JSONObject(response);
            String status = object.getString("message");
            if ("success".equals(status))
            {
                result = true;
            }
        }
        return result;
    }

    /**
     * Saves the list and clicked position as list state 4, so the detail screen can work from the
     * same items. It then opens DetailActivity with request code 110, which onActivityResult
     * matches.
     */
    @Override
    protected void openArticle(int pos, ArticleEntry entry, View view,
            boolean hasFocus) {
        if (items == null || items.isEmpty() || entry == null) {
            return;
        }

        // onResume reads this position back as state.count to bring the clicked row into view.
        readTracker.count = pos;
        readTracker.items = items;
        settings.putListState(readTracker, 4, null);

        android.content.Intent i = new android.content.Intent(context,
                DetailActivity.class);
        i.putExtra("list_type", 4);
        i.putExtra("view_comments", hasFocus);
        startActivityForResult(i, 110);
        getActivity().overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);

        trackEvent("detail");
    }

    /**
     * Only raises needRefresh here, and not while a load is in flight; onResume performs the
     * reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 110:
            if (resultCode == Activity.RESULT_OK && settings != null && !resumed
                    && items != null && !items.isEmpty()) {
                needRefresh = true;
            }
            break;
        default:
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pgc_article_fragment;
    }

    /**
     * Logs under the name from setCategoryName, which stays null until that setter runs.
     */
    @Override
    protected void trackEvent(String tag) {
        EventLogger.logEvent(getActivity(), categoryName, tag);
    }

    @Override
    protected void applyTheme(Resources res, boolean isNight) {
        super.applyTheme(res, isNight);

        ViewUtils.setBackgroundResource(headerView, ThemeUtils.getThemedRes(R.drawable.profile_pgc_bg, isNight));
        // In night mode a filter darkens the avatar, and day mode removes it, so switching back
        // does not leave the tint behind.
        if (isNight) {
            avatarView.setColorFilter(ArticleAppData.getNightModeFilter());
        } else {
            avatarView.setColorFilter(null);
        }
        verifiedIconView.setImageDrawable(res.getDrawable(ThemeUtils.getThemedRes(R.drawable.profile_pgc_vblue, isNight)));
        nameView.setTextColor(res.getColor(ThemeUtils.getThemedRes(R.color.pgc_text_name, isNight)));
        verifiedTitleView.setTextColor(res.getColor(ThemeUtils.getThemedRes(R.color.pgc_text_verified, isNight)));
        verifiedTextView.setTextColor(res.getColor(ThemeUtils.getThemedRes(R.color.pgc_text_normal, isNight)));
        descriptionView.setTextColor(res.getColor(ThemeUtils.getThemedRes(R.color.pgc_text_normal, isNight)));
        emptyView.setTextColor(res.getColor(ThemeUtils.getThemedRes(R.color.pgc_empty_text, isNight)));
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, ThemeUtils.getThemedRes(R.drawable.pgc_review, isNight), 0, 0);

        subscribeButton.setTextColor(res.getColorStateList(ThemeUtils.getThemedRes(R.color.pgc_subscribe_text, isNight)));
        ViewUtils.setBackgroundResource(subscribeButton, ThemeUtils.getThemedRes(R.drawable.pgc_subscribe_bg, isNight));
    }

    @Override
    public void onItemRemoved(ArticleEntry entry) {
        if (!isAlive()) {
            return;
        }
    }

    /**
     * A null argument is ignored. The subscribe state comes from comparing the type with
     * subscribedValue. The description is read from getImageUrl, the avatar URL from getSubtitle,
     * and the verified text from getTag, which hides the verified row when it is empty.
     */
    public void bindPgcInfo(AdInfo adInfo) {
        if (adInfo != null) {
            pgcData = adInfo;
            subscribed = pgcData.getType() == subscribedValue;
            updateSubscribeButton();
            // This first query reuses the loadSeq value left by onActivityCreated without raising
            // it, so onResult accepts its reply.
            loadData();

            nameView.setText(pgcData.getTitle());
            descriptionView.setText(pgcData.getImageUrl());// 简介
            if (pgcData.isEnabled()) {
                verifiedIconView.setVisibility(View.VISIBLE);// 是否认证
            } else {
                verifiedIconView.setVisibility(View.INVISIBLE);
            }

            if (StringUtils.isEmpty(pgcData.getTag())) {
                // 荣誉称号隐藏
                verifiedLayout.setVisibility(View.GONE);
            } else {
                verifiedTextView.setText(pgcData.getTag());
                verifiedLayout.setVisibility(View.VISIBLE);
            }
            avatarLoader.displayImage(avatarView, pgcData.getSubtitle());
        }
    }

    /**
     * Example: when refreshing with lastRefreshTime 1500 and a first item at 1200, maxTime is
     * 1500. When paging with the last item at 900 and lastLoadTime 700, minTime is 700. With an
     * empty list or readTracker.isLoading set, both bounds stay 0.
     */
    private void loadData() {
        long minTime = 0;
        long maxTime = 0;
        // Newer than the first entry when refreshing, older than the last one otherwise
        if (ready && !items.isEmpty() && !readTracker.isLoading) {
            long firstTime = ((ArticleEntry) items.get(0)).timestamp;
            maxTime = readTracker.lastRefreshTime > firstTime ? readTracker.lastRefreshTime
                    : firstTime;
        } else if (!ready && !items.isEmpty() && !readTracker.isLoading) {
            minTime = ((ArticleEntry) items.get(items.size() - 1)).timestamp;
            if (readTracker.lastLoadTime > 0
                    && readTracker.lastLoadTime < minTime) {
                minTime = readTracker.lastLoadTime;
            }
        }

        // Requires pgcData to be set; both callers make sure of that before calling.
        new ArticleQueryTask(context, loadCallback,
                new FetchResult(loadSeq, maxTime, minTime, 20, 0,
                        pgcData.getAdId())).execute();

    }

    @Override
    public void onResult(boolean success, FetchResult result) {
        if (!isAlive()) {
            return;
        }
        // Example: if bindData raised loadSeq to 3 while a request tagged 2 was still running, the
        // tag-2 reply stops here and resumed is left as it is.
        if (result == null || result.categoryId != loadSeq) {
            return;
        }
        // Clears the in-flight flag that bindData sets.
        resumed = false;
        footerHolder.hideContent();

        // The error text is looked up from result.totalCount; on a later page a failure changes no
        // paging flag.
        if (!success) {
            showNotifyMessage(getString(AppUtil.getErrorMessageRes(result.totalCount)),
                    true);
            if (firstLoad) {
                pullListView.onRefreshComplete();
                firstLoad = false;
            }
            return;
        }

        // newData holds only what gets appended to the end of items; an empty list means nothing
        // new arrived.
        List<ArticleEntry> data = settings.mergeFeedItems(result.items);
        List<ArticleEntry> newData = ItemMerger.mergeLists(items, data);

        boolean removeTab = false;
        boolean automatic = false;

        // When the first reply is flagged not visible, first page and local, automatic is set. The
        // code further down then sets ready and calls bindData once more if the network is up.
        if (firstLoad) {
            firstLoad = false;
            automatic = !result.isVisible && result.isFirstPage
                    && result.isLocal;
            if (!result.isVisible) {
                readTracker.canLoadMore = result.isRefresh;
            }

            if (newData.isEmpty()) {
                readTracker.canLoadPrev = false;
            }
            pendingTip = result.category;
            if (pendingTip != null) {
                showTipNotify(pendingTip, false);
            }

            pullListView.onRefreshComplete();
            removeTab = true;
        } else {
            if (newData.isEmpty()) {
                if (result.isVisible) {
                    readTracker.canLoadPrev = false;
                } else {
                    readTracker.canLoadMore = false;
                }
            } else if (result.isVisible) {
                readTracker.canLoadPrev = true;
            } else {
                readTracker.canLoadPrev = true;
                readTracker.canLoadMore = result.isRefresh;
            }
        }

        if (!newData.isEmpty()) {
            items.addAll(newData);

            int count = newData.size();

            // lastLoadTime becomes the lower bound in the next loadData. It is taken from
            // result.maxTime when that is positive, otherwise from the last appended article's
            // behotTime.
            if (result.maxTime > 0) {
                readTracker.lastLoadTime = result.maxTime;
            } else {
                ArticleEntry entry = newData.get(count - 1);
                if (entry != null && entry.article != null) {
                    readTracker.lastLoadTime = entry.article.behotTime;
                }
            }
            refreshList();
        }

        // Only after the first load does the list jump to its first row.
        if (!items.isEmpty() && removeTab) {
            listView.setSelection(0);
        }

        if (automatic
                && NetworkUtils.isNetworkAvailable(context)) {
            ready = true;
             bindData();
        }
    }

    /**
     * The checks run in this order: no list, a load already in flight (shows a hint), no activity,
     * then the network and paging flags. Only after all of them pass does it mark a load and raise
     * loadSeq.
     */
    @Override
    protected void bindData() {
        if (items == null) {
            return;
        }

        if (resumed) {
            showNotifyText(R.string.ss_hint_loading);
            return;
        }
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (items.isEmpty()) {
            firstLoad = true;
        }

        // When offline while refreshing (ready), it gives up with a message if the list has items
        // or canLoadPrev is false; an empty list with canLoadPrev still true goes on to load. When
        // offline and not refreshing, it loads only while canLoadPrev holds. When online and not
        // refreshing, it needs canLoadMore.
        if (!networkMonitor.isConnected()) {
            footerHolder.hideContent();
            if (ready) {
                if (!items.isEmpty() || items.isEmpty() && !readTracker.canLoadPrev) {
                    ready = false;
                    pullListView.onRefreshComplete();
                    showNotifyMessage(getString(R.string.network_unavailable),
                            true);
                    return;
                }
            } else if (!readTracker.canLoadPrev) {
                return;
            }
        } else if (!ready && !readTracker.canLoadMore) {
            return;
        }

        // Raising loadSeq before the request makes any reply still pending from an earlier request
        // stale.
        resumed = true;
        loadSeq++;

        emptyView.setVisibility(View.GONE);
        if (firstLoad) {
            pullListView.l();
        }

        // The footer spinner shows only when older items are being appended to a list that already
        // has rows.
        if (pgcData != null) {
            if (!items.isEmpty() && !ready) {
                footerHolder.showLoading();
            } else {
                footerHolder.hideContent();
            }
            loadData();
        }
    }

    @Override
    protected void onItemsUpdated() {
        if (items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void hideActionLayout(boolean hide) {
        actionLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * The adapter is bound to the list here and pull mode is disabled. Raising loadSeq sets the
     * tag that the first query in bindPgcInfo reuses.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ArticleAdapter(this.context, this, this.networkMonitor);
        adapter.setCategory("__pgc__");
        adapter.setSourceTag(context.getString(R.string.pgc_repin));
        this.registerAdapter(adapter);
        adapter.setListView(listView);
        pullListView.setMode(Mode.DISABLED);
        this.listView.setRecyclerListener(adapter);
        listView.setAdapter(adapter);
        this.listView
                .setOnScrollListener(new LoadMoreScrollListener(this));

        resumed = false;
        loadSeq++;

        avatarCache = new AvatarCache();
        final int avatarSize = getResources()
                .getDimensionPixelSize(R.dimen.social_homepage_avatar_size);
        final int avatarRoundRadius = getResources()
                .getDimensionPixelSize(R.dimen.social_homepage_avatar_corner);
        final int avatarStrokeWidth = getResources()
                .getDimensionPixelSize(R.dimen.header_avatar_stroken_width);
        final int avatarStrockColor = getResources().getColor(
                R.color.avatar_stroke);
        // The avatar loader draws square images whose side is avatarSize, with rounded corners and
        // a stroke from the dimension resources.
        avatarLoader = new AvatarLoader(
                R.drawable.defaulthead_profile_night, avatarCache,
                new ImageFileHelper(context), avatarSize, false, new AvatarStyle(
                        avatarRoundRadius, avatarSize, avatarStrokeWidth, avatarStrockColor));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        emptyView = (TextView) rootView.findViewById(R.id.empty_view);
        // The header is inflated against the list for layout parameters but not attached, then
        // added as a list header; onResume adds getHeaderViewsCount to convert item indexes to
        // rows.
        headerView = inflater.inflate(R.layout.pgc_list_header, listView, false);
        actionLayout = headerView.findViewById(R.id.action_layout);
        avatarView = (ImageView) headerView.findViewById(R.id.pgc_avatar);
        verifiedIconView = (ImageView) headerView.findViewById(R.id.pgc_markv);
        nameView = (TextView) headerView.findViewById(R.id.pgc_name);
        subscribeProgress = (ProgressBar) headerView.findViewById(R.id.pgc_subscribe_progress);
        subscribeProgress.setVisibility(View.GONE);
        subscribeButton = (TextView) headerView.findViewById(R.id.pgc_subscribe);
        verifiedTextView = (TextView) headerView.findViewById(R.id.pgc_verified);
        verifiedTitleView = (TextView) headerView.findViewById(R.id.pgc_verified_title);
        descriptionView = (TextView) headerView.findViewById(R.id.pgc_description);
        verifiedLayout = headerView.findViewById(R.id.pgc_verified_layout);
        listView.addHeaderView(headerView);
        subscribeButton.setOnClickListener(new PgcSubscribeClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (avatarLoader != null) {
            avatarLoader.release();
        }
        if (avatarCache != null) {
            avatarCache.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (avatarLoader != null) {
            avatarLoader.resume();
        }

        int count = -1;
        boolean load = false;

        // Restores the list saved by openArticle only when it has at least as many items as now
        // and shouldLoad agrees; it then replaces items and the tracker, and refreshItemsAt gives
        // the row to show.
        if (needRefresh && !items.isEmpty() && !resumed) {
            ListState state = settings
                    .getListState(4, (String) null);
            if (state != null
                    && state.items != null
                    && state.items.size() >= items.size()
                    && state.shouldLoad(state.items, accountManager)) {
                count = state.count;
                readTracker.copyFrom(state);
                items.clear();
                items.addAll(state.items);
                if (adapter != null) {
                    count = refreshItemsAt(count);
                    load = true;
                }
            }
        }

        needRefresh = false;

        // Without a restore, count is -1, or the saved position when the adapter was null.
        if (!load) {
            refreshItems(count, false);
        }

        // Example: if toListPosition gives 5, one header makes it 6; with rows 0 to 4 visible, 6
        // >= 4 and below getCount, so the list jumps there. A row inside the visible range is left
        // alone.
        if (adapter != null && count >= 0 && count < items.size()) {
            int pos = adapter.toListPosition(count);

            if (pos >= 0) {
                pos += listView.getHeaderViewsCount();
                int min = listView.getFirstVisiblePosition();
                int max = listView.getLastVisiblePosition();
                if (pos < min || (pos >= max && pos < listView.getCount())) {
                    listView.setSelection(pos);
                }
            }
        }
    }

    /**
     * Called by LoadMoreScrollListener at the bottom of the list; it hides the footer and loads
     * only when idle with canLoadMore set.
     */
    void loadMoreIfNeeded() {
        if (!resumed && !items.isEmpty()) {
            footerHolder.hideContent();
            if (readTracker.canLoadMore) {
                bindData();
            }
        }
    }
}
