/*
 * A shared paged-list fragment for list types 1 and 2 that works with a host implementing
 * ArticleListCallbacks: it registers with the host on creation and asks the host in canLoadImages
 * whether loading may go ahead. loadData sends either a refresh bounded by the first item's time
 * or an append after the last item's time, with a local flag set when offline, on an
 * EssayQueryThread. onFeedResult merges the response into items, updates pageState and may chain
 * another refresh when the category's detail data is not fresh. onResume can restore items and
 * scroll position from a cached list state before the base resume runs, and it restyles the views
 * for night mode.
 */
package com.ss.android.article.base.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.article.base.app.ArticleListCallbacks;
import com.ss.android.article.base.app.CopyableState;
import com.ss.android.article.base.app.EssayQueryThread;
import com.ss.android.article.base.app.FeedRequest;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class TypedListFragment extends BaseArticleListFragment implements FragmentCallback
{
    /**
     * The last applied theme; it starts false, so applyTheme does nothing in day mode until the
     * setting changes.
     */
    private boolean nightMode = false;
    /**
     * Set on activity creation so the first onResume afterwards calls loadMoreIfIdle once.
     */
    private boolean needInitialLoad = true;
    protected TypedListFragment(int listType, ContentType listSource)
    {
        super(listType, listSource);
    }

    @Override
    public String getCategory() {
        return this.category;
    }

    /**
     * Copies at most limit leading items into target, or all of them when limit is 0 or
     * negative. Does nothing if either list is null or empty.
     */
    void copyCachedItems(int limit, List target) {
        if ((target == null) || (this.items == null) || (this.items.isEmpty()))
            return;
        // For example, limit 10 with 25 items copies items 0 to 9, while limit 10 with 8 items
        // copies all 8.
        if ((limit > 0) && (this.items.size() > limit))
            target.addAll(this.items.subList(0, limit));
        else
            target.addAll(this.items);
    }

    @Override
    public void onRefreshRequested(boolean manual) {
        refreshData(true);
    }

    @Override
    public void onFeedResult(boolean success, FeedRequest request)
    {
        // Drops results when the fragment is dead, when they are stale (kind differs from
        // requestSeq), or when their flags do not match listType.
        if ((!isAlive()) || (request == null) || (request.kind != requestSeq) || ((listType != 1) && (listType != 2)) || (request.flags != listType))
            return;
        this.loadingHolder.hideContent();
        this.loading = false;
        // On failure, the error text shows for 3 seconds, the pull spinner stops and items stay as
        // they were.
        if (!success) {
            showNotifyText(getString(AppUtil.getErrorMessageRes(request.source)), true);
            if (this.refreshing) {
                this.pullListView.onRefreshComplete();
                this.refreshing = false;
            }
            loadMoreIfIdle();
        } else {
            // A response not marked finished records the current time as the category's detail
            // start time.
            if (!request.finished)
                this.appData.setDetailStartTime(this.category, System.currentTimeMillis());
            // Image lists pass true to mergeArticleList.
            List data = this.appData.mergeArticleList(request.items, listSource == ContentType.IMAGE);

            List list1 = new ArrayList();
            // Records whether the list was empty before this response; this feeds the
            // pageState.loading decision below.
            boolean bool2 = this.items.isEmpty();
            boolean bool4;
            if (this.refreshing) {
                // Old items are discarded when new data arrived and either the request had no
                // positive startTime or it is a non-refresh response reporting more pages.
                // Otherwise new entries are merged against the old ones to drop duplicates.
                if ((!data.isEmpty()) && ((request.startTime <= 0L) || ((!request.refresh) && (request.hasMore))))
                    this.items.clear();
                if (!this.items.isEmpty())
                    data = this.appData.mergeUnique(this.items, data);
                if (data.size() > 0) {
                    if (request.finished) {
                        // pageState.loading stays false only for a first ascending load whose new
                        // data and stored category news count both reach pageSize; e.g. with
                        // pageSize 20, 20 new items and a count of 25 give false, while 15 new
                        // items give true.
                        if ((request.finished) && (request.ascending) && (bool2) && (data.size() >= request.pageSize) && (this.appData.getDetailNewsCount(this.category) >= request.pageSize))
                            this.pageState.loading = false;
                        else
                            this.pageState.loading = true;
                        this.pageState.enabled = true;
                        this.pageState.hasMore = true;
                    } else if (request.hasMore) {
                        this.pageState.hasMore = true;
                        this.pageState.loading = false;
                        this.pageState.enabled = true;
                    }
                    // The old items are appended after the new ones and the whole list is re-added
                    // below, so new entries end up at the top.
                    data.addAll(this.items);
                    this.items.clear();
                    this.tip = request.response;
                    if (request.response != null)
                        showTips(false);
                    // When the response is unfinished and loading is off, the category's news
                    // count is set to the number of items now shown. bool4 is true either way, so
                    // a non-empty refresh scrolls to the top.
                    if ((!request.finished) && (!this.pageState.loading) && (data.size() > 0)) {
                        this.appData.setDetailNewsCountTo(this.category, data.size());
                        bool4 = true;
                    } else {
                        bool4 = true;

                    }
                } else {
                    // An empty refresh leaves items as they are. A refresh-type response shows the
                    // network-unavailable text; otherwise the response's tip or the rest message
                    // shows.
                    bool4 = false;

                    if (request.refresh) {
                        showNotifyText(getString(R.string.network_unavailable), true);
                        bool4 = false;
                    } else {
                        this.tip = request.response;
                        if (request.response == null) {
                            showTips(true);
                            bool4 = false;
                        } else {
                            showTips(false);
                            bool4 = false;
                        }
                    }

                }

                this.pullListView.onRefreshComplete();
                this.refreshing = false;
            } else {
                // Paging stays enabled only when the append brought unseen entries and, for
                // non-refresh responses, the server reports more pages; e.g. 5 new items with
                // hasMore false disables it.
                data = this.appData.mergeUnique(this.items, data);
                boolean bool1;
                if (!data.isEmpty()) {
                    bool1 = true;
                } else {
                    bool1 = false;
                }
                if ((!request.refresh) && (!request.hasMore)) {
                    bool1 = false;
                }
                this.pageState.enabled = bool1;
                if (!request.refresh)
                    this.pageState.hasMore = bool1;
                if ((bool1) && (request.refresh)) {
                    this.pageState.loading = true;
                }
                bool4 = false;

            }

            // The adapter is notified only when something was added.
            if (!data.isEmpty()) {
                this.items.addAll(data);
                notifyDataChanged();
                if (bool4)
                    this.listView.setSelection(0);
            }
            loadMoreIfIdle();
            // A finished ascending response chains one more refresh when the category's detail
            // data is not fresh and a network is available.
            if ((request.ascending) && (request.finished) && (!this.appData.isDetailFresh(this.category)) && (NetworkUtils.isNetworkAvailable(this.activity)))
            {
                this.refreshing = true;
                loadData();
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.essay_list_fragment;
    }

    @Override
    protected void onLoadMore() {
        if (this.loading)
            return;
        // The loadmore event is logged even when loadData then declines to send a request.
        reportEvent("loadmore");
        loadData();
    }

    @Override
    protected void loadData() {
        long l1 = 0L;
        long l2 = 0L;
        boolean refresh = false;
        boolean local;
        // An empty list always forces a refresh.
        if (this.items.isEmpty()) {
            this.refreshing = true;
        }

        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            // Offline, a refresh stops with the network-unavailable text unless the list is empty
            // and paging is enabled; an append needs pageState.enabled. Requests that pass are
            // sent with local set.
            if (this.refreshing) {
                if ((!this.items.isEmpty()) || ((this.items.isEmpty()) && (!this.pageState.enabled))) {
                    this.pullListView.onRefreshComplete();
                    this.refreshing = false;
                    showNotifyText(getString(R.string.network_unavailable), true);
                    return;
                }
            } else  {
                if (!this.pageState.enabled) {
                    return;
                }
            }

            local = true;
        } else {
            // Online, only a non-refreshing call with both hasMore and enabled cleared returns
            // early.
            if ((!this.refreshing) && (!this.pageState.hasMore) && (!this.pageState.enabled))
                return;
            local = false;
        }

        this.loading = true;
        if ((!this.items.isEmpty()) && (!this.refreshing))
            this.loadingHolder.showLoading();
        else {
            this.loadingHolder.hideContent();
        }

        if (this.refreshing) {
            this.pullListView.setRefreshing();
        }

        loadMoreIfIdle();
        if (this.refreshing) {
            // A refresh uses the first item's behotTime as the lower bound unless
            // pageState.loading is set, and sets the refresh flag only for an empty list.
            if ((!this.items.isEmpty()) && (!this.pageState.loading)) {
                l1 = ((ArticleImageInfo)this.items.get(0)).behotTime;
            }

            l2 = 0L;
            refresh = this.items.isEmpty();
        } else {
            // An append always has items here, since an empty list forced refreshing above; it
            // starts from the last item's behotTime.
            int i = this.items.size();
            l2 = ((ArticleImageInfo)this.items.get(i - 1)).behotTime;
            refresh = false;
        }
        // Bumped before the request is built, so older results fail the kind check.
        this.requestSeq = (1 + this.requestSeq);
        FeedRequest request = new FeedRequest(requestSeq, local, category, l1, l2, 20, listType, refresh, this.listSource);
        new EssayQueryThread(this.activity, this.dataCallback, request).start();
    }

    @Override
    public boolean canLoadImages() {
        // Image loading needs a host implementing ArticleListCallbacks whose registerObserver
        // returns true. This replaces the resumed check of the base class, including the one in
        // the base onResume.
        FragmentActivity fragmentactivity = getActivity();
        if (fragmentactivity instanceof ArticleListCallbacks)
            return ((ArticleListCallbacks)fragmentactivity).registerObserver(this);
        else
            return false;
    }

    public void applyTheme() {
        if (isAlive()) {
            boolean night = appData.isNightMode();
            if (nightMode != night) {
                nightMode = night;
                Resources res = getActivity().getResources();
                this.rootView.setBackgroundResource(ThemeUtils.getThemedResId(R.color.activity_bg_color, night));
                this.pullListView.setBackgroundResource(ThemeUtils.getThemedResId(R.color.activity_bg_color, night));
                ViewUtils.setBackground(this.notifyView, ThemeUtils.getThemedResId(R.drawable.bg_notify, night));
                ViewUtils.setBackground(this.emptyNotifyView, ThemeUtils.getThemedResId(R.drawable.bg_notify, night));
                this.recentEmptyView.setImageResource(ThemeUtils.getThemedResId(R.drawable.detail_loading, night));
                this.notifyView.setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.list_notify_text, night)));
                this.emptyNotifyView.setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.list_notify_text, night)));
                this.footLoadingView.setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.list_foot_loading, night)));
                this.pullListView.getLoadingLayoutProxy().setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.pull_list_head_text, night)));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity fragmentactivity = getActivity();
        if (fragmentactivity instanceof ArticleListCallbacks)
            ((ArticleListCallbacks)fragmentactivity).notifyObserver(this);
        this.needInitialLoad = true;
        if (this.listSource == ContentType.ESSAY)
            EventLogger.logEvent(this.activity, "essay_tab", "enter");
        if (this.listSource == ContentType.IMAGE)
            EventLogger.logEvent(this.activity, "image_tab", "enter");
    }

    @Override
    public void onResume() {
        // Theme and cached items are applied before super.onResume, so the base class sees
        // restored items and re-renders instead of issuing a load.
        applyTheme();
        if (this.needInitialLoad) {
            this.needInitialLoad = false;
            loadMoreIfIdle();
        }
        int index = -1;
        if (this.useCachedList) {
            // The cached state is copied only if it holds items; items then refers to the state's
            // list, and its index is kept for scrolling after the resume.
            CopyableState cachedState = this.appData.getContentListState(this.listType, this.category, this.listSource);
            if ((cachedState.items != null) && (!cachedState.items.isEmpty())) {
                this.pageState.copyFrom(cachedState);
                items = this.pageState.items;
                index = this.pageState.index;
            }
            if (!items.isEmpty()) {
                this.adapter.setItems(items);
                this.adapter.notifyDataSetChanged();
            }
        }
        super.onResume();
        // The cache is consulted only on the first resume after the arguments enable it.
        this.useCachedList = false;
        // An index of -1 means there is no position to restore.
        if (index >= 0)
            scrollToItem(index);
        updateEmptyView();
    }

    @Override
    public void onRefreshView() {
        if (isAlive()) {
            applyTheme();
            refreshContent();
        }
    }

    @Override
    public boolean isLoading() {
        return this.loading;
    }

    @Override
    public void onBottomReached() {
        if (!isAlive())
            return;
        if (this.loading)
            return;
        // Refreshes when the list is empty, or when the category is set, its detail data is not
        // fresh and the network is connected. The adapter's tracker is ensured either way while
        // alive and idle.
        if ((this.items.isEmpty()) || ((!StringUtils.isEmpty(this.category)) && (!this.appData.isDetailFresh(this.category)) && (this.lifecycleHelper.isConnected()))) {
            refreshData(true);
        }
        if (this.adapter != null)
            this.adapter.ensureTracker();
    }

    @Override
    public void onThemeChanged() {
        if (this.adapter != null)
            this.adapter.notifyDataSetChanged();
    }

    @Override
    public String getClickEventName() {
        // For example, category "hot" gives "click_hot", and an empty category gives null.
        return StringUtils.isEmpty(this.category) ? null : "click_" + this.category;
    }

    /**
     * Impressions are counted only for the page in view.
     */
    @Override
    public void onPageHidden() {
        if (this.adapter != null)
            this.adapter.releaseTracker();
    }
}

