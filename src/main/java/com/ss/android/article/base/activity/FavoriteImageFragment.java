/*
 * Favorite images shown in the flow. loadData builds a FeedRequest and runs it on an
 * EssayQueryThread, and onFeedResult merges the answer into items, updates the paging state
 * (cursor, hasMore, enabled) and updates the flow. Each request carries a sequence number, so only
 * the answer to the newest request is applied. The refreshing flag chooses between replacing items
 * and appending to them. Each resume reapplies the theme and, if no load is running, reloads from
 * the start.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.article.base.app.EssayQueryThread;
import com.ss.android.article.base.app.FeedRequest;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteImageFragment extends BaseFlowScrollFragment {

    private boolean nightMode = false;

    public FavoriteImageFragment() {
        super(2, ContentType.IMAGE);
    }

    /**
     * Restyles only when night mode changed since the last call. The flag starts false, so day
     * mode on the first resume keeps the layout colours.
     */
    private void applyTheme() {
        Context activity = getActivity();
        if (activity != null && nightMode != appData.isNightMode()) {
            nightMode = appData.isNightMode();
            Resources res = activity.getResources();
            rootView.setBackgroundColor(res.getColor(ThemeUtils.
                       getThemedRes(R.color.activity_bg_color, nightMode)));
            ViewUtils.setBackgroundResource(notifyView,
                    ThemeUtils.getThemedRes(R.drawable.bg_notify, nightMode));
            ViewUtils.setBackgroundResource(emptyNotifyView,
                    ThemeUtils.getThemedRes(R.drawable.bg_notify, nightMode));
            notifyView.setTextColor(res.getColor(
                    ThemeUtils.getThemedRes(R.color.list_notify_text, nightMode)));
            emptyNotifyView.setTextColor(res.getColor(
                    ThemeUtils.getThemedRes(R.color.list_notify_text, nightMode)));
            footLoadingView.setTextColor(res.getColor(
                    ThemeUtils.getThemedRes(R.color.list_foot_loading, nightMode)));
            scrollView.setHeadTextColor(res.getColor(
                    ThemeUtils.getThemedRes(R.color.pull_list_head_text, nightMode)));
        }
    }

    public void setDeleteButtonsVisible(boolean visible) {
        imageFlower.setDeleteButtonsVisible(visible);
    }

    @Override
    public void onFeedResult(
            boolean success, FeedRequest request) {
        // Drops stale or foreign answers: the request's kind must equal the latest requestSeq, and
        // the list type and request flags must both be 2.
        if (!isReady() || request == null || request.kind != requestSeq
                || this.listType != 2 || request.flags != this.listType) {
            return;
        }

        boolean loadMoreAtLast = false;
        // a full reload scrolls the flow back to the top
        boolean onlyFoot = true;
        this.loadingHolder.hideContent();
        this.loading = false;
        // On failure, shows the error text for request.source, ends any pull indicator and updates
        // the empty view, while items stay as they were.
        if (!success) {
            showNotifyText(getString(AppUtil.getErrorMessageRes(request.source)), true);
            if (this.refreshing) {
                this.scrollView.onRefreshComplete();
                this.refreshing = false;
            }
            loadMoreIfIdle();
            if (supportsRefresh()) {
                if (emptyView != null) {
                    if (items.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    notifyActivityEmpty(false);
                }
            }
        } else {
            List converted = appData.mergeArticleList(request.items, true);
            List newList = new ArrayList();
            // A refresh replaces the list. loadMoreAtLast is set when an empty list got a refresh
            // answer, or when a non-refresh answer is ascending and finished, and it triggers one
            // more refreshing load at the end.
            if (this.refreshing) {
                if (items.isEmpty() && request.refresh) {
                    loadMoreAtLast = true;
                }
                // items is cleared before mergeUnique, so the new answer is merged against an
                // empty list.
                this.items.clear();
                newList = appData.mergeUnique(items, converted);
                if (!request.refresh) {
                    this.pageState.hasMore = request.hasMore;
                }
                if (newList.isEmpty()) {
                    this.pageState.enabled = false;
                }
                if (!request.refresh && request.ascending && request.finished) {
                    loadMoreAtLast = true;
                }
                tip = request.response;
                onlyFoot = false;
                if (request.response != null) {
                    showTips(false);
                }
            } else {
                // When appending, new items turn paging back on, and only non-refresh answers
                // update hasMore. An empty answer turns off enabled for a refresh answer, and
                // hasMore otherwise.
                newList = appData.mergeUnique(items, converted);
                if (!newList.isEmpty()) {
                    if (request.refresh) {
                        this.pageState.enabled = true;
                    } else {
                        this.pageState.enabled = true;
                        this.pageState.hasMore = request.hasMore;
                    }
                } else {
                    if (request.refresh) {
                        this.pageState.enabled = false;
                    } else {
                        this.pageState.hasMore = false;
                    }
                }
            }
            if (!newList.isEmpty()) {
                items.addAll(newList);
                int size = newList.size();
                // Example: if request.cursor is 0 and the last new item has lastShownAt 1500, the
                // next page starts from cursor 1500.
                if (request.cursor > 0) {
                    this.pageState.cursor = request.cursor;
                } else {
                    this.pageState.cursor = ((ArticleImageInfo) newList.get(size - 1)).lastShownAt;
                }
            }

            // After a refresh the whole flow is rebuilt, otherwise only the new items are added to
            // it.
            if (this.refreshing) {
                this.refreshing = false;
                notifyDataChanged();
            } else {
                imageFlower.addItems(newList);
            }

            // onlyFoot is false only after a refreshing answer, so appends never scroll back to
            // the top.
            if (!onlyFoot && !items.isEmpty()) {
                imageFlower.scrollToItemOrDelay(0, false);

            }
            loadMoreIfIdle();
            // The extra load runs only with a network connection, and as a refresh.
            if (loadMoreAtLast && NetworkUtils.isNetworkAvailable(activity)) {
                this.refreshing = true;
                loadData();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.favorite_image_fragment;
    }

    @Override
    protected void onLoadMore() {
        // Uses the same conditions as loadMoreIfNeeded.
        if (!loading && (items.isEmpty() || pageState.hasMore || pageState.enabled)) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        boolean firstTime = false;
        // An empty list always loads as a refresh and is marked as the first load.
        if (items.isEmpty()) {
            this.refreshing = true;
            firstTime = true;
        }
        boolean forward = false;
        // The forward direction is used when offline, or when appending with no more pages.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            forward = true;
        } else if (!refreshing && !pageState.hasMore) {
            forward = true;
        }
        // An append in the forward direction with paging disabled only closes the pull indicator
        // and sends no request.
        if (!refreshing && forward && !pageState.enabled) {
            scrollView.onRefreshComplete();
            return;
        }
        long cursor = 0;
        long favoriteTime = 0;
        // An append pages from the stored cursor and the last item's lastShownAt. A cursor of 0 or
        // below turns off both flags and returns without a request.
        if (!refreshing) {
            if (!items.isEmpty()) {
                cursor = pageState.cursor;
                favoriteTime = ((ArticleImageInfo) items.get(items.size() - 1)).lastShownAt;
            }
            if (cursor <= 0) {
                this.pageState.hasMore = false;
                this.pageState.enabled = false;
                return;
            }
        }

        // Bumping the sequence makes onFeedResult ignore the answers to earlier requests still in
        // flight.
        requestSeq++;
        this.loading = true;
        // The footer spinner shows only when appending to a non-empty list; a refresh uses the
        // pull indicator instead.
        if (items.isEmpty() || refreshing) {
            this.loadingHolder.hideContent();
        } else {
            this.loadingHolder.showLoading();
        }
        if (refreshing) {
            scrollView.startRefreshing();
        }
        loadMoreIfIdle();
        // On a refresh, cursor and favoriteTime stay 0.
        FeedRequest request = new FeedRequest(requestSeq, forward,
                category, 0, cursor, 20, listType, firstTime, ContentType.IMAGE,
                favoriteTime);
        new EssayQueryThread(activity, dataCallback, request).execute();
    }

    @Override
    protected boolean supportsRefresh() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the tab also hides its delete buttons, so they do not stay up when the user
        // returns.
        if (hidden) {
            setDeleteButtonsVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyTheme();
        // Skipped while a load is running, since a new request would replace its sequence number.
        if (!loading) {
            this.refreshing = true;
            loadData();
        }
    }
}
