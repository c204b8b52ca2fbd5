/*
 * Shows the user's favourite articles as a pull-to-refresh list that pages through them with
 * ArticleQueryTask. bindData builds each request under a new requestId. onResult drops any reply
 * whose categoryId does not match that id, so only the latest request can change the list. It then
 * either replaces the items (first page) or appends newly merged ones, and updates readTracker's
 * paging state: hasMoreLocal, hasMoreRemote and minTime. Opening an article saves list state and
 * starts DetailActivity with request code 110. On return, onActivityResult records a pending index
 * or a pending time, which onResume or the next scrollToFavorite consumes once. onResume reloads
 * when no request is in flight and either the favourite timestamp or the theme changed.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.ItemMerger;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleAdapter;
import com.ss.android.article.base.app.ArticleEntry;
import com.ss.android.article.base.app.ArticleQueryTask;
import com.ss.android.article.base.app.FeedItemListener;
import com.ss.android.article.base.app.FetchResult;
import com.ss.android.article.base.app.ListState;
import com.ss.android.article.base.app.ResultListener;
import com.ss.android.article.base.app.WeakHandler;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteArticleFragment extends TtsArticleListFragment implements FeedItemListener, ResultListener {
    /**
     * Passed to DetailActivity as "tag". onActivityCreated sets it to "news" when the arguments
     * give none.
     */
    protected String categoryTag;
    protected TextView emptyView;
    /**
     * Incremented by bindData for each request. onResult ignores results whose categoryId differs,
     * so an older query still running cannot overwrite newer data.
     */
    protected int requestId;
    /**
     * The favourite timestamp from settings when the list was last loaded. onResume and
     * onActivityResult compare it with the current value to tell whether favourites changed.
     */
    protected long favoriteTimestamp = -1L;
    /**
     * True when the next reply should replace the list instead of appending to it. onResult clears
     * it after handling a reply, and bindData sets it whenever the list is empty.
     */
    protected boolean firstPage = true;
    /**
     * Lets only the first load of an empty list be flagged fromCache. bindData clears it at that
     * point.
     */
    private boolean firstLoadPending = true;
    private View rootView;
    /**
     * Time to scroll nearest to after the next result, taken from saved list state. -1 means none.
     * onResult resets it after every reply, whether the reply succeeded or failed.
     */
    private long pendingScrollTime = -1L;
    /**
     * List index, header rows included, to restore in onResume. -1 means none, and onResume always
     * resets it.
     */
    private int pendingScrollPosition = -1;
    /**
     * Night mode at the last load. A different setting makes onResume reload so the rows are
     * rebuilt with the new theme.
     */
    private boolean lastNightMode = false;
    protected final WeakHandler loadCallback = new WeakHandler(this);

    public FavoriteArticleFragment() {
    }

    /**
     * Selects the item whose article.lastShownAt is closest to pendingScrollTime. Example: pending
     * 1000 and items at 1500, 1100 and 700 give distances 500, 100 and 300, so index 1 is chosen.
     * Returns false only when no pending time is set.
     */
    private boolean scrollToFavorite() {
        boolean scrollSucc = false;
        if (this.pendingScrollTime > 0L) {
            int anchorIndex = -1;
            // Starts at Long.MAX_VALUE so the first entry with an article becomes the anchor.
            // Later entries replace it only when strictly closer, so a tie keeps the earlier
            // index.
            long timeDis = 9223372036854775807L;

            for (int i = 0; i < this.items.size(); i++) {
                ArticleEntry entry = (ArticleEntry) this.items.get(i);
                if (entry != null && entry.article != null) {
                    long curTimeDis = Math.abs(this.pendingScrollTime - entry.article.lastShownAt);
                    if (timeDis > curTimeDis) {
                        timeDis = curTimeDis;
                        anchorIndex = i;
                    }
                }
            }

            // Item indices do not count the list's header views, but setSelection does, so the
            // header count is added first.
            anchorIndex += this.listView.getHeaderViewsCount();
            this.listView.setSelection(anchorIndex);
            scrollSucc = true;
        }

        return scrollSucc;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.favorite_article_fragment;
    }

    @Override
    protected void openArticle(int position, ArticleEntry entry, View cell, boolean viewCmts) {
        if (this.items != null && !this.items.isEmpty()) {
            Activity activity = this.getActivity();
            if (activity != null && entry != null) {
                this.trackEvent("detail");
                this.readTracker.count = position;
                this.readTracker.items = this.items;
                this.settings.putListState(this.readTracker, 2, (String) null);
                Intent intent = new Intent(activity, DetailActivity.class);
                intent.putExtra("tag", this.categoryTag);
                intent.putExtra("list_type", 2);
                intent.putExtra("view_comments", viewCmts);
                this.startActivityForResult(intent, 110);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        }
    }

    @Override
    protected void applyTheme(Resources resources, boolean isNightMode) {
        super.applyTheme(resources, isNightMode);
        int targetRes = ThemeUtils.getThemeRes(R.color.activity_bg_color, isNightMode);
        this.rootView.setBackgroundColor(resources.getColor(targetRes));
    }

    @Override
    public void onItemRemoved(ArticleEntry entry) {
        if (this.items != null && !this.items.isEmpty()) {
            this.items.remove(entry);
            this.refreshList();
        }
    }

    @Override
    protected void trackEvent(String tag) {
        EventLogger.onEvent(this.getActivity(), "favorite_tab", tag);
    }

    /**
     * Sets the adapter's delete mode and records the current time as the favourite time.
     * onHiddenChanged does the same with false when the tab is hidden.
     */
    public void saveReadState(boolean apply) {
        this.adapter.setShowFavoriteDelete(apply);
        this.settings.recordFavorTime(System.currentTimeMillis());
    }

    @Override
    public void onResult(boolean isSuccess, FetchResult result) {
        // The reply is dropped when the view is gone, the result is null, or it belongs to an
        // older request than requestId.
        if (this.isViewValid() && result != null && result.categoryId == this.requestId) {
            this.footerHolder.hideContent();
            // Clearing resumed marks that no load is in flight. bindData sets it and onResume
            // reloads only while it is false.
            this.resumed = false;
            if (!isSuccess) {
                // On failure result.totalCount is the value mapped to the error message. The old
                // items stay and are still scrolled to the pending time.
                this.showNotifyMessage(this.getString(AppUtil.getErrorMessageRes(result.totalCount)), true);
                if (this.firstPage) {
                    this.pullListView.onRefreshComplete();
                    this.firstPage = false;
                }

                this.refreshList();
                if (!this.items.isEmpty()) {
                    this.scrollToFavorite();
                }

                this.pendingScrollTime = -1L;
            } else {
                List entries;
                List addList;
                boolean doAutoLoad;
                boolean needScrollTop;
                int addSize;
                // Settings merge the fetched items first. ItemMerger then returns only the entries
                // to add to this.items.
                entries = this.settings.mergeFeedItems(result.items);
                addList = new ArrayList();
                doAutoLoad = false;
                needScrollTop = false;
                addSize = 0;
                if (this.firstPage) {
                    // For a first page the list is cleared before merging, so every merged entry
                    // counts as new.
                    this.items.clear();
                    addList = ItemMerger.mergeLists(this.items, entries);
                    this.firstPage = false;
                    // When the reply is not isVisible, its isRefresh flag decides whether more
                    // remote pages exist.
                    if (!result.isVisible) {
                        this.readTracker.hasMoreRemote = result.isRefresh;
                    }

                    if (addList.isEmpty()) {
                        this.readTracker.hasMoreLocal = false;
                    }

                    // A first-page, local reply that is not isVisible schedules a second
                    // first-page load. That load runs below only when the network is available.
                    if (!result.isVisible && result.isFirstPage && result.isLocal) {
                        doAutoLoad = true;
                    }

                    this.pendingTip = result.category;
                    if (result.category != null) {
                        this.showTipNotify(this.pendingTip, false);
                    }

                    this.pullListView.onRefreshComplete();
                    needScrollTop = true;
                } else {
                    // When appending, an empty merge ends local paging for an isVisible reply and
                    // remote paging otherwise. Any new items keep local paging open.
                    addList = ItemMerger.mergeLists(this.items, entries);
                    if (addList.isEmpty()) {
                        if (result.isVisible) {
                            this.readTracker.hasMoreLocal = false;
                        } else {
                            this.readTracker.hasMoreRemote = false;
                        }
                    } else if (result.isVisible) {
                        this.readTracker.hasMoreLocal = true;
                    } else {
                        this.readTracker.hasMoreLocal = true;
                        this.readTracker.hasMoreRemote = result.isRefresh;
                    }
                }

                if (!addList.isEmpty()) {
                    this.items.addAll(addList);
                    addSize = addList.size();
                    // The paging cursor minTime comes from result.maxTime when that is positive.
                    // Otherwise it is the last added article's positive lastShownAt, and failing
                    // both it stays unchanged.
                    if (result.maxTime > 0L) {
                        this.readTracker.minTime = result.maxTime;
                    } else {
                        ArticleEntry lastEntry = (ArticleEntry) addList.get(addSize - 1);
                        if (lastEntry != null && lastEntry.article != null && lastEntry.article.lastShownAt > 0L) {
                            this.readTracker.minTime = lastEntry.article.lastShownAt;
                        }
                    }
                }

                this.refreshList();
                // A pending scroll time wins. Only when none is set does a first page jump back to
                // the top.
                if (!this.items.isEmpty() && !this.scrollToFavorite() && needScrollTop) {
                    this.listView.setSelection(0);
                }

                this.pendingScrollTime = -1L;
                if (doAutoLoad && NetworkUtils.isNetworkAvailable(this.context)) {
                    this.firstPage = true;
                    this.bindData();
                }

            }
        }
    }

    @Override
    protected void bindData() {
        boolean fromCache = false;
        // An empty list always reloads as a first page, and only the very first such load is
        // marked fromCache.
        if (this.items.isEmpty()) {
            this.firstPage = true;
            if (this.firstLoadPending) {
                this.firstLoadPending = false;
                fromCache = true;
            }
        }

        // Example: the network is up, this is not the first page and hasMoreRemote is false, so
        // localOnly is true. If hasMoreLocal is also false, only the refresh indicator is
        // completed and no query is sent.
        boolean localOnly = !NetworkUtils.isNetworkAvailable(this.context) || !this.firstPage && !this.readTracker.hasMoreRemote;
        if (!this.firstPage && localOnly && !this.readTracker.hasMoreLocal) {
            this.pullListView.onRefreshComplete();
        } else {
            long maxTime = 0L;
            long minTime = 0L;
            // When appending, minTime is readTracker's cursor and maxTime is the last item's
            // lastShownAt. With an empty list both stay 0.
            if (!this.firstPage) {
                if (!this.items.isEmpty()) {
                    minTime = this.readTracker.minTime;
                    ArticleEntry entry = (ArticleEntry) this.items.get(this.items.size() - 1);
                    if (entry != null && entry.article != null) {
                        maxTime = entry.article.lastShownAt;
                    }
                }

                // A cursor of 0 or less ends paging both ways and returns without sending a query.
                if (minTime <= 0L) {
                    this.readTracker.hasMoreRemote = false;
                    this.readTracker.hasMoreLocal = false;
                    return;
                }
            }

            // The new id makes onResult drop replies to earlier requests. Setting resumed marks a
            // load in flight.
            ++this.requestId;
            this.resumed = true;
            this.emptyView.setVisibility(View.GONE);
            // The footer spinner shows only when appending to a non-empty list. A first page uses
            // the pull-to-refresh indicator instead.
            if (!this.items.isEmpty() && !this.firstPage) {
                this.footerHolder.showLoading();
            } else {
                this.footerHolder.hideContent();
            }

            if (this.firstPage) {
                this.pullListView.setRefreshing();
            }

            // Carries the new requestId, which onResult later compares with result.categoryId,
            // along with localOnly, minTime, fromCache and maxTime.
            FetchResult loadParams = new FetchResult(this.requestId, localOnly, 0L, minTime, 20, fromCache, maxTime);
            (new ArticleQueryTask(this.context, this.loadCallback, loadParams)).start();
        }
    }

    /**
     * Tells FavoriteActivity that editing is possible only when there are items. While the
     * fragment is hidden the call is skipped unless match is true.
     */
    public void setEditableState(boolean match) {
        FragmentActivity activity = this.getActivity();
        if (activity != null && activity instanceof FavoriteActivity) {
            if (!this.isHidden() || match) {
                ((FavoriteActivity) activity).setEditable(!this.items.isEmpty(), match);
            }

        }
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    protected void onItemsUpdated() {
        if (this.items.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }

        this.setEditableState(false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Bundle args = this.getArguments();
        if (args != null) {
            this.categoryTag = args.getString("tag");
        }

        if (StringUtils.isEmpty(this.categoryTag)) {
            this.categoryTag = "news";
        }

        FragmentActivity context = this.getActivity();
        this.adapter = new ArticleAdapter(context, this, this.networkMonitor, false, false, false);
        this.adapter.setCategory("__favor__");
        this.registerAdapter(this.adapter);
        this.adapter.setListView(this.listView);
        this.listView.setRecyclerListener(this.adapter);
        this.listView.setAdapter(this.adapter);
        this.pullListView.setOnRefreshListener(new FavoriteRefreshListener(this));
        this.listView.setOnScrollListener(new ScrollLoadListener(this));
        this.resumed = false;
        this.lastNightMode = this.settings.isNightMode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 110) {
            // If favourites are unchanged the saved index is restored directly; otherwise the list
            // is reloaded and matched by time.
            if (resultCode == Activity.RESULT_OK) {
                // This is list state 2, the state openArticle saved. Its count is the tapped index
                // and its lastRequestTime is used as a scroll time.
                ListState scrollTime = this.settings.getListState(2, (String) null);
                if (scrollTime != null) {
                    if (this.settings.getFavoriteTimestamp() == this.favoriteTimestamp) {
                        // The header count is added because onResume passes this value straight to
                        // setSelection.
                        this.pendingScrollPosition = scrollTime.count + this.listView.getHeaderViewsCount();
                    } else {
                        this.pendingScrollTime = scrollTime.lastRequestTime;
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.emptyView = (TextView) v.findViewById(R.id.empty_view);
        rootView = v;
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            this.adapter.setShowFavoriteDelete(false);
            this.settings.recordFavorTime(System.currentTimeMillis());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshItems receives the pending index and its return value replaces it before the
        // checks below.
        this.pendingScrollPosition = this.refreshItems(this.pendingScrollPosition, false);

        long favoriteTs = this.settings.getFavoriteTimestamp();
        // Reloads only when no load is in flight and either favourites or the theme changed.
        // Otherwise the saved index is restored if it falls inside the item count.
        if (!this.resumed && (favoriteTs != this.favoriteTimestamp || this.lastNightMode != this.settings.isNightMode())) {
            this.favoriteTimestamp = favoriteTs;
            this.firstPage = true;
            this.lastNightMode = this.settings.isNightMode();
            this.bindData();
        } else if (this.items != null && !this.items.isEmpty() && this.pendingScrollPosition >= 0 && this.pendingScrollPosition < this.items.size()) {
            this.listView.setSelection(this.pendingScrollPosition);
        }

        // Cleared after every resume so a saved index is applied at most once.
        this.pendingScrollPosition = -1;
    }
}
