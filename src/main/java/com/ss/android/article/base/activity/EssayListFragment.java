/*
 * Shows the essay feed as list type 2 and drives its paging. loadData decides between a top
 * refresh and an append, then builds a 20-item FeedRequest run on an EssayQueryThread, whose
 * result reaches onFeedResult through the shared message handler. onFeedResult drops stale or
 * foreign results, merges new entries into items without duplicates, updates the paging flags and
 * cursor, and may chain a further refresh. Every onResume starts a refresh when idle and reapplies
 * the day or night colors.
 */
package com.ss.android.article.base.activity;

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

public class EssayListFragment extends BaseArticleListFragment
{
    /**
     * Only the first load of an empty list is sent with ascending set.
     */
    private boolean firstLoad = true;
    /**
     * The last applied theme; applyTheme restyles only when the app's night mode differs from it.
     */
    private boolean nightMode = false;

    public EssayListFragment() {
        super(2, ContentType.ESSAY);
    }

    private void applyTheme() {
        if (nightMode != appData.isNightMode()) {
            nightMode = appData.isNightMode();
            Resources res = getActivity().getResources();
            ViewUtils.setBackground(notifyView, ThemeUtils.getThemedResId(R.drawable.bg_notify, nightMode));
            ViewUtils.setBackground(emptyNotifyView, ThemeUtils.getThemedResId(R.drawable.bg_notify, nightMode));
            notifyView.setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.list_notify_text, nightMode)));
            emptyNotifyView.setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.list_notify_text, nightMode)));
            footLoadingView.setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.list_foot_loading, nightMode)));
            pullListView.getLoadingLayoutProxy().setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.pull_list_head_text, nightMode)));
        }
    }

    public void onFragmentVisible(boolean showSections)
    {
        if (this.adapter != null)
            this.adapter.setShowSections(showSections);
    }

    @Override
    public void onFeedResult(boolean success, FeedRequest request)
    {
        // Ignored when the fragment is dead, when the result belongs to an older request (kind
        // differs from requestSeq), or when its flags do not match this list type.
        if ((!isAlive()) || (request == null) || (request.kind != requestSeq) || (listType != 2) || (request.flags != this.listType))
            return;
        this.loadingHolder.hideContent();
        this.loading = false;
        // On failure, the error text for request.source shows for 3 seconds and any pull spinner
        // stops, while items stay untouched.
        if (!success) {
            showNotifyText(getString(AppUtil.getErrorMessageRes(request.source)), true);
            if (this.refreshing)
            {
                this.pullListView.onRefreshComplete();
                this.refreshing = false;
            }
            loadMoreIfIdle();
            updateEmptyView();
        } else {
            List list2 = appData.mergeArticleList(request.items, false);

            List list1 = new ArrayList();
            boolean bool3 = false;
            boolean bool4;
            if (refreshing) {
                // A refresh clears the list first, so mergeUnique against it keeps every new entry
                // and they replace the old content. hasMore is taken only from non-refresh
                // responses, and an empty result disables paging.
                this.items.clear();
                list1 = appData.mergeUnique(this.items, list2);
                this.pullListView.onRefreshComplete();
                this.refreshing = false;
                if (!request.refresh)
                    this.pageState.hasMore = request.hasMore;
                if (list1.isEmpty())
                    this.pageState.enabled = false;
                // bool4 asks for a follow-up refresh when a non-refresh, ascending response
                // reports it is finished.
                if ((!request.refresh) && (request.ascending) && (request.finished))
                    bool4 = true;
                else
                    bool4 = false;
                // The tip is replaced by the response even when it is null; bool3 is set either
                // way so a refresh scrolls back to the top.
                this.tip = request.response;
                if (request.response != null) {
                    showTips(false);
                    bool3 = true;
                } else {
                    bool3 = true;
                }
            } else {
                // An append keeps only unseen entries. An empty append ends paging: a refresh-type
                // request disables it, otherwise hasMore is cleared. bool1 is false in every
                // branch, so an append never chains a refresh.
                list1 = appData.mergeUnique(this.items, list2);
                boolean bool1;
                if (list1.isEmpty()) {
                     if (request.refresh) {
                        this.pageState.enabled = false;
                        bool1 = false;
                    } else {
                        this.pageState.hasMore = false;
                        bool1 = false;
                    }
                } else if (request.refresh) {
                    this.pageState.enabled = true;
                    bool1 = false;
                } else {
                    this.pageState.enabled = true;
                    bool1 = false;
                    this.pageState.hasMore = request.hasMore;
                }
                bool4 = bool1;
            }
            if (!list1.isEmpty()) {
                this.items.addAll(list1);
                int i = list1.size();
                // The next cursor comes from the response when positive, otherwise from the last
                // new entry; e.g. cursor 0 and a last entry with behotTime 1400 gives 1400.
                if (request.cursor > 0L)
                    this.pageState.cursor = request.cursor;
                else
                    this.pageState.cursor = ((ArticleImageInfo)list1.get(i - 1)).behotTime;
            }

            notifyDataChanged();
            if ((bool3) && (!this.items.isEmpty()))
                this.listView.setSelection(0);
            loadMoreIfIdle();
            // The chained refresh runs only with a network.
            if ((bool4) && (NetworkUtils.isNetworkAvailable(this.activity))) {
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
        // Loads when idle and either the list is empty or one of the paging flags still allows
        // more.
        if ((!this.loading) && ((this.items.isEmpty()) || (this.pageState.hasMore) || (this.pageState.enabled))) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        boolean refresh = false;
        boolean ascending = false;
        long cursor = 0L;
        long from = 0L;

        // 如果此列表没有数据，说明是首次刷新
        if (items.isEmpty()) {
            refreshing = true;
            // 如果是首次启动有首次刷新标记
            if (firstLoad) {
                firstLoad = false;
                ascending = true;
            }
        }

        // Offline, or when neither refreshing nor hasMore is set, the request is marked refresh.
        // When such a non-refreshing call finds paging disabled, it only ends the pull spinner.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            refresh = true;
        } else if(refreshing || pageState.hasMore) {
            refresh = false;
        } else {
            refresh = true;
        }

        if (!refreshing && refresh && !pageState.enabled) {
            pullListView.onRefreshComplete();
        } else {
            // Here the list is never empty, because an empty list set refreshing above. An append
            // needs a positive cursor; a cursor of 0 or less switches paging off and sends
            // nothing.
            if (!refreshing) {
                if (!items.isEmpty()) {
                    cursor = pageState.cursor;
                    from = ((ArticleImageInfo)this.items.get(this.items.size() - 1)).behotTime;
                }

                if (cursor <= 0L) {
                    pageState.hasMore = false;
                    pageState.enabled = false;
                    return;
                }
            }

            // Bumped before the request is built, so results of older requests fail the kind check
            // in onFeedResult.
            requestSeq++;
            loading = true;
            emptyView.setVisibility(View.GONE);

            // The footer shows loading only when appending to a non-empty list; a refresh hides it
            // and shows the pull spinner instead.
            if (!items.isEmpty() && !refreshing)
                loadingHolder.showLoading();
            else {
                loadingHolder.hideContent();
            }

            if (refreshing) {
                pullListView.setRefreshing();
            }

            loadMoreIfIdle();
            // Carries the new requestSeq for matching in onFeedResult and asks for 20 items.
            FeedRequest request = new FeedRequest(requestSeq, refresh, category, 0L,
                    cursor, 20, listType, ascending, ContentType.ESSAY, from);
            new EssayQueryThread(activity, dataCallback, request).start();
        }
    }

    @Override
    protected boolean supportsRefresh() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if ((hidden) && (this.adapter != null))
            this.adapter.setShowSections(false);

    }

    @Override
    public void onResume()
    {
        // The base onResume may already have started a load by setting loading, in which case no
        // second refresh is issued; the theme is reapplied on every resume.
        super.onResume();
        if (!this.loading) {
            this.refreshing = true;
            loadData();
        }
        applyTheme();
    }
}
