package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ItemMerger;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.FeedAdInfo;
import com.ss.android.article.base.app.ArticleAdapter;
import com.ss.android.article.base.app.ArticleEntry;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ArticleListCallbacks;
import com.ss.android.article.base.app.ArticleQueryTask;
import com.ss.android.article.base.app.ArticleWidgetManager;
import com.ss.android.article.base.app.ArticleWidgetManager2;
import com.ss.android.article.base.app.CategoryManager;
import com.ss.android.article.base.app.EmbeddedAd;
import com.ss.android.article.base.app.FetchResult;
import com.ss.android.article.base.app.ListState;
import com.ss.android.article.base.app.RatedItem;
import com.ss.android.article.base.app.ResultListener;
import com.ss.android.article.base.app.WeakHandler;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.ad.TaoBaoPlaceHold;
import com.ss.android.newmedia.ad.TaoBaoAdManager;
import com.ss.android.newmedia.data.AdAction;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Article list fragment for one category. The field named resumed is true while a query is in
 * flight (isLoading returns it), and ready is true when the pending or running query loads newer
 * items at the top rather than older items at the bottom.
 */
public class ArticleRecentFragment extends TtsArticleListFragment
        implements FragmentCallback, ResultListener {

    CategoryManager cityManager;

    protected String categoryName;

    protected String cityName;

    protected TextView chooseCityTip;

    protected View tipView;

    protected View chooseCityDivider;

    protected TextView chooseCityHint;

    protected int loadId = 0;

    protected String listKey;

    protected boolean returnedFromDetail = false;

    protected boolean needReloadOnResume = false;

    protected ImageView emptyView;

    private boolean localNewsReported = false;
    protected final WeakHandler listPresenter = new WeakHandler(this);
    private View rootView;
    private boolean firstResume = true;
    // 0: pull, 1: menu/button, 2: automatic, 3: notify tip
    private int refreshType;
    /**
     * Set in onActivityCreated when visible-list reporting is enabled; onResult then posts message
     * 101 half a second after a non-empty result.
     */
    private boolean autoRefreshPending = false;

    /**
     * Holds the account user id the list was built for, or -1 when logged out;
     * shouldRefreshOnResume compares against it to detect an account change.
     */
    private long lastRefreshTime = -1;

    /**
     * True only for the "news_local" category when no real city is set (empty or "本地") and the
     * category manager still asks for a city choice; in that state, loads are replaced by a hint.
     */
    private boolean isLocalNewsCategory() {
        return "news_local".equals(categoryName) && (StringUtils.isEmpty(cityName) || "本地".equals(cityName))
                && cityManager != null && cityManager.isLocalEnabled();
    }

    /**
     * Drops entries whose app can already be opened on this device, and replaces result.items with
     * the kept list. Does nothing when there is no activity or the result has no items.
     */
    private void filterInstalledItems(FetchResult result) {
        FragmentActivity activity = getActivity();
        if (activity == null || result == null || result.items == null || result.items.isEmpty()) {
            return;
        }

        List<ArticleEntry> filteredItems = new ArrayList<ArticleEntry>();

        for (ArticleEntry items : result.items) {
            boolean isInstalled = false;

            //detect app ad
            if (items.type == 1) {
                if (items.extra != null && FeedAdInfo.TYPE_APP.equals(items.extra.type)) {
                    if (AppUtil.canOpenUrl(activity, items.extra.packageName, items.extra.openUrl)) {
                        isInstalled = true;
                    }
                }
            }

            // Type 10 entries are checked the same way through their rated item.
            if (items.type == 10) {

                if (items.dataType != null) {
                    RatedItem rate = items.dataType;

                    if (AppUtil.canOpenUrl(activity, rate.packageName, rate.openUrl)) {
                        isInstalled = true;
                    }
                }
            }

            // keep only the embedded entries that cannot be opened yet; drop the entry if none remain
            if (items.type == 7) {
                // A failure while filtering one type 7 entry is caught, so that entry is kept
                // unchanged and the other entries are still filtered.
                try {
                    if (items.comments != null && !items.comments.isEmpty()) {
                        ArrayList<EmbeddedAd> embeddedAds = new ArrayList<EmbeddedAd>();
                        for (EmbeddedAd embeddedAd : (List<EmbeddedAd>) items.comments) {
                            boolean isSpecialInstalled = false;
                            // A null embedded ad is never checked, so it counts as not openable
                            // and is kept.
                            if (embeddedAd != null) {
                                isSpecialInstalled = AppUtil.canOpenUrl(activity, embeddedAd.packageName, embeddedAd.openUrl);
                            }
                            if (!isSpecialInstalled) {
                                embeddedAds.add(embeddedAd);
                            }
                        }
                        if (embeddedAds == null || embeddedAds.isEmpty()) {
                            isInstalled = true;
                        } else {
                            items.comments.clear();
                            items.comments.addAll(embeddedAds);
                        }
                    } else {
                        isInstalled = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!isInstalled) {
                filteredItems.add(items);
            }
        }

        result.items = filteredItems;
    }

    /**
     * For a logged-in user, removes every type 11 entry in place. The list must support
     * Iterator.remove.
     */
    private void removeSpecialItems(List<ArticleEntry> list) {
        if (accountManager == null || !accountManager.isLoggedIn()) {
            return;
        }
        Iterator<ArticleEntry> it = list.iterator();
        while (it.hasNext()) {
            ArticleEntry items = it.next();
            if (items != null && items.type == 11) {
                it.remove();
            }
        }
    }

    /**
     * Inserts a placeholder for the pending TaoBao ad between the first adjacent pair where the
     * upper item is at or after the ad's show time and the lower item is at or before it. For
     * example, with timestamps 500, 400, 300 and a show time of 350, the placeholder goes in at
     * index 2. Empty or null lists are returned as they are, and any exception leaves the list as
     * far as it got.
     */
    private static List<ArticleEntry> insertTaoBaoPlaceHolder(List<ArticleEntry> pItems) {
        if (pItems == null || pItems.isEmpty()) {
            return pItems;
        }
        try {
            TaoBaoPlaceHold taoBaoAd = TaoBaoAdManager.getInstance().getConfig();
            if (taoBaoAd != null) {
                int insertIndex = -1;
                ArticleEntry taoBaoPlaceHolder;
                // Stops one before the end, because each step reads the next item; a single-item
                // list never gets a placeholder.
                for (int i = 0; i < pItems.size() - 1; ++i) {
                    taoBaoPlaceHolder = pItems.get(i);
                    ArticleEntry next = pItems.get(i + 1);
                    if (taoBaoPlaceHolder.timestamp >= taoBaoAd.startTime &&
                            next.timestamp <= taoBaoAd.startTime) {
                        insertIndex = i + 1;
                        break;
                    }
                }
                // Debug builds only: when no slot matches and there are at least 10 items, the
                // placeholder goes in at index 9 so it can be seen.
                if (Logger.debug() && insertIndex ==-1) {
                    if (pItems.size() >= 10) {
                        insertIndex = 10 - 1;
                    }
                }

                if (insertIndex != -1) {
                    if (Logger.debug()) {
                        Logger.d("TaoBao", "tryInsertTaoBaoPlaceHold insertIndex = " + insertIndex);
                    }
                    taoBaoPlaceHolder = ArticleQueryTask.buildAdCell(taoBaoAd);
                    if (taoBaoPlaceHolder != null) {
                        pItems.add(insertIndex, taoBaoPlaceHolder);
                    }
                }
            }
        } catch (Exception e) {
        }
        return pItems;
    }

    private void setCityHintVisible(boolean visible) {
        if (chooseCityHint != null) {
            if (visible) {
                chooseCityHint.setVisibility(View.VISIBLE);
            } else {
                chooseCityHint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getCategory() {
        return categoryName;
    }

    /**
     * Shows the configured refresh tip for this list as notify type 100. It is skipped when the
     * list is empty, the notify views are missing, or there is no tip text.
     */
    void showRefreshTip() {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (notifyView == null || notifyText == null) {
            return;
        }
        String text = settings.getDetailRequestState(listKey);
        if (StringUtils.isEmpty(text)) {
            return;
        }
        Object tag = notifyView.getTag();
        int tagInt = (tag instanceof Integer) ? ((Integer) tag).intValue() : -1;
        // It is re-shown only if a different notify type is up or the text changed; this keeps the
        // stored tip expiry from being pushed forward again and again.
        if (tagInt != 100 || !text.equals(notifyText.getText())) {
            long delayMillis = settings.getCategoryTipDurationSeconds() * 1000;
            settings.setDetailElapsed(listKey, System.currentTimeMillis() + delayMillis);
            showNotifyView(100, text, 0, true, delayMillis, true, 0);
        }
    }

    /**
     * Pull-to-refresh entry point. While a query is running, or while the local category still
     * needs a city, it only collapses the pull header and resets the refresh type.
     */
    void refreshOnPull() {
        if (resumed) {
            showNotifyText(R.string.ss_hint_loading);
            pullListView.onRefreshComplete();
            refreshType = 0;
            return;
        }
        if (isLocalNewsCategory()) {
            showNotifyText(R.string.city_category_list_notify_no_city);
            pullListView.onRefreshComplete();
            refreshType = 0;
            return;
        }
        if (refreshType == 0) {
            trackAction("refresh_pull");
            EventLogger.onEvent(getActivity(), "category", "refresh_pull_all");
        }
        ready = true;
        updateLoadMoreFooter(false);
        // After an account change, the current items are discarded so the reload starts from an
        // empty list. shouldRefreshOnResume also records the new account, which is why it must run
        // only once here.
        if (shouldRefreshOnResume() && !items.isEmpty()) {
            items.clear();
            readTracker.reset();
            refreshList();
            if (accountManager.isLoggedIn()) {
                readTracker.refreshState = 0;
            } else {
                readTracker.refreshState = 1;
            }
        }
        bindData();
    }

    /**
     * Shows the footer's "more" button, so the user can load older items by hand, or hides the
     * footer. The button needs items above it and older items still to load.
     */
    void updateLoadMoreFooter(boolean showMore) {
        if (showMore && !items.isEmpty() && (readTracker.canLoadMore || readTracker.canLoadPrev)) {
            footerHolder.showMoreButton();
        } else {
            footerHolder.hideContent();
        }
    }

    /**
     * Whether scrolling to the end may load older items by itself. It follows the refresh setting:
     * 1 always, 0 only on Wi-Fi, 2 never.
     */
    boolean canAutoLoadMore() {
        int mode = settings.getRefreshMode();
        return mode == 1 || (mode == 0 && networkMonitor.isWifi());
    }

    /**
     * Loads the next page when the list is idle and more can be loaded. Online, it loads older

     * items only if auto load-more is allowed and the last TTS activity was over 3 seconds ago.
     * Offline, it only loads when earlier items can still be loaded.
     */
    void checkAutoRefresh() {
        if (resumed || items.isEmpty()) {
            return;
        }
        footerHolder.hideContent();
        if (!readTracker.canLoadMore && !readTracker.canLoadPrev) {
            return;
        }

        if (networkMonitor.isConnected()) {
            if (readTracker.canLoadMore) {
                long now = System.currentTimeMillis();
                if (canAutoLoadMore()
                        && now - lastTtsTime > 3000L) {
                    bindData();
                }
            }
        } else {
            if (readTracker.canLoadPrev) {
                bindData();
            }
        }
    }

    /**
     * Handles message 101: tells the host activity the top of the first item image so it can
     * select a tab. It runs only while the view is valid, the fragment is resumed, and reporting
     * is enabled.
     */
    void reportVisibleList() {
        if (!isViewValid()) {
            return;
        }
        if (!isResumed()) {
            return;
        }
        if (!settings.shouldShowDislikeDlg()) {
            return;
        }
        final Activity activity = getActivity();
        if (activity instanceof ArticleListCallbacks) {
            ArticleListCallbacks listActivity = (ArticleListCallbacks) activity;
            listActivity.selectTab(adapter.getFirstItemImageTop((ViewGroup) listView));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.article_list;
    }

    @Override
    protected void handleNotifyAction(int msg) {
        switch (msg) {
            // Message 100 is the refresh-tip tap. It marks the refresh as tip-triggered (type 3)
            // before starting the pull refresh, so bindData logs "tip_refresh".
            case 100: {
                if (!isViewValid() || resumed) {
                    break;
                }
                refreshType = 3;
                pullListView.setRefreshing();
                break;
            }
            default:
                super.handleNotifyAction(msg);
                break;
        }
    }

    @Override
    protected void openArticle(int position, ArticleEntry article, View view, boolean isComment) {
        Activity activity = getActivity();
        if (activity == null || article == null) {
            return;
        }
        ArticleItem item = article.article;
        if (isComment && item != null && item.commentCount > 0) {
            String category = getClickEventName();
            long cid = item.comment != null ? item.comment.commentId : 0;
            EventLogger.onEventWithValue(getActivity(), "click_list_comment", category, item.commentCount, cid);
        }
        trackAction("detail_click");
        // The position and the shared item list are saved as list state 1, so DetailActivity can
        // page through them and onResume can restore them after request 110 returns.
        readTracker.count = position;
        readTracker.items = items;
        settings.putListState(readTracker, 1, categoryName);
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("list_type", 1);
        intent.putExtra("category", categoryName);
        intent.putExtra("view_comments", isComment);
        startActivityForResult(intent, 110);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Copies the first count items into dest, or all of them when count is 0 or less or at least
     * the list size. Nothing is copied when the list is empty.
     */
    void copyItemsTo(int count, List<ArticleEntry> dest) {
        if (dest == null || items == null || items.isEmpty()) {
            return;
        }
        if (count > 0 && items.size() > count) {
            dest.addAll(items.subList(0, count));
        } else {
            dest.addAll(items);
        }
    }

    @Override
    protected void applyTheme(Resources res, boolean isNightModeToggled) {

        super.applyTheme(res, isNightModeToggled);

        emptyView.setImageResource(ThemeUtils.getThemedResId(R.drawable.detail_loading, isNightModeToggled));

        // The city tip views exist only for the "news_local" category, so the themed city colors
        // are applied only when they were inflated.
        if (tipView == null || chooseCityTip == null) {
            return;
        }

        chooseCityTip.setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.list_city_category_tip_text, isNightModeToggled)));
        chooseCityTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeUtils.getThemedResId(R.drawable.ic_city_native, isNightModeToggled), 0);
        chooseCityDivider.setBackgroundColor(res.getColor(ThemeUtils.getThemedResId(R.color.divider, isNightModeToggled)));

        chooseCityHint.setCompoundDrawablesWithIntrinsicBounds(
                0, ThemeUtils.getThemedResId(R.drawable.arrow_channel, isNightModeToggled), 0, 0);
        chooseCityHint.setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.list_city_category_hint_text, isNightModeToggled)));
    }

    @Override
    public void handleMessage(Message msg) {
        if (!isViewValid()) {
            return;
        }
        if (msg.what == 101) {
            reportVisibleList();
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public void onItemRemoved(ArticleEntry item) {
    }

    @Override
    protected void trackEvent(String categoryName) {
        EventLogger.onEvent(getActivity(), "new_tab", categoryName);
    }

    /**
     * Reacts to a refresh broadcast for this list's key by showing the tip. It only does so while
     * this fragment is the host's current page, and not while a top refresh is running.
     */
    public void onRefreshBroadcast(String key, String updated) {
        if (!isViewValid() || StringUtils.isEmpty(key) || StringUtils.isEmpty(updated)) {
            return;
        }
        if (!key.equals(listKey)) {
            return;
        }
        if (!isAttachedToHost()) {
            return;
        }
        if (resumed && ready) {
            return;
        }
        showRefreshTip();
    }

    /**
     * The "__all__" category logs under "new_tab" with the event unchanged. Other categories log
     * under "category", and a new event gets the category name appended, such as
     * "refresh_category" from "refresh" with "category".
     */
    @Override
    protected void trackEvent(String event, boolean isNew) {
        String type = "new_tab";
        if (!"__all__".equals(categoryName)) {
            type = "category";
            if (isNew && event != null && categoryName != null) {
                event = event + "_" + categoryName;
            }
        }
        EventLogger.onEvent(getActivity(), type, event);
    }

    /**
     * Menu or button refresh. It is ignored while a query is running, and it is replaced by a hint
     * while the local category has no city.
     */
    @Override
    public void onRefreshRequested(boolean isMenuItem) {
        if (!isViewValid() || resumed) {
            return;
        }
        if (isLocalNewsCategory()) {
            showNotifyText(R.string.city_category_list_notify_no_city);
            return;
        }
        if (isMenuItem) {
            trackAction("refresh_click");
            EventLogger.onEvent(getActivity(), "category", "refresh_click_category_name_all");
        } else {
            trackAction("refresh_button");
            EventLogger.onEvent(getActivity(), "category", "refresh_button_all");
        }
        refreshType = 1;
        pullListView.setRefreshing();
    }

    /**
     * Applies a query result. Results whose categoryId is not the current loadId are stale and are
     * ignored, because every bindData call increments loadId.
     */
    @Override
    public void onResult(boolean success, FetchResult r) {
        boolean isRefreshing;
        boolean isLocalResult;
        if (!isViewValid() || r == null || loadId != r.categoryId) {
            return;
        }
        resumed = false;
        notifyLoadingChanged();
        footerHolder.hideContent();
        if (ready) {
            pullListView.onRefreshComplete();
        }
        if (!success) {
            // Error code 19 with items already shown is not reported, so the existing list stays
            // without a tip.
            if (r.totalCount != 19 || items.isEmpty()) {
                showNotifyMessage(getString(AppUtil.getErrorMessageRes(r.totalCount)));
            }
            // A failed top refresh just clears the refresh flag. A failed bottom load shows the
            // load-more footer instead.
            if (ready) {
                ready = false;
            } else {
                updateLoadMoreFooter(true);
            }
            return;
        }
        try {
            filterInstalledItems(r);
        } catch (Exception e) {
        }
        // a result read from the local cache may be followed by a network query
        boolean isLocalCache = false;
        if (r.isFirstPage && r.isLocal) {
            isLocalCache = true;
        }
        boolean addItemToInfoListFirst;
        if (r.isVisible || isLocalCache) {
            addItemToInfoListFirst = true;
        } else {
            addItemToInfoListFirst = false;
        }
        boolean updateInfoListEmpty = items.isEmpty();
        // The TaoBao placeholder is only added to the first visible or local-cache fill of an
        // empty "__all__" list during a top refresh.
        if (addItemToInfoListFirst && ready && updateInfoListEmpty && "__all__".equals(categoryName)) {
            r.items = insertTaoBaoPlaceHolder(r.items);
        }
        List<ArticleEntry> filteredList = settings.mergeFeedItems(r.items);
        List<ArticleEntry> topItems = new ArrayList<ArticleEntry>();

        // The last update time uses the cache's lastTime for local results and the current time
        // for network results, and it is recorded only when positive.
        if (!filteredList.isEmpty()) {
            long maxTime = r.lastTime;
            if (!r.isLocal) {
                maxTime = System.currentTimeMillis();
            }

            if (maxTime > 0L) {
                settings.setDetailStartTime(listKey, maxTime);
            }
        } else if (ready && !r.isLocal) {
            settings.setDetailStartTime(listKey, System.currentTimeMillis());
        }
        if (ready) {
            // A non-empty network refresh of "__all__" also refreshes the home widgets. Widget
            // failures are ignored.
            if ("__all__".equals(listKey) && filteredList != null && !filteredList.isEmpty() && !r.isLocal) {
                try {
                    Activity ctx = getActivity();
                    ArticleWidgetManager.getInstance(ctx).onResume(ctx);
                    if (settings.getAllowDxwidget() > 0)
                        ArticleWidgetManager2.getInstance(ctx).requestRefresh(ctx);
                } catch (Exception e) {
                }
            }
            ready = false;
            int newCount = 0;
            boolean reportCategory = false;
            // a fresh enough cached result needs no follow-up network query
            if (updateInfoListEmpty && !filteredList.isEmpty() && r.lastTime > 0) {
                long now = System.currentTimeMillis();
                long max = ((long) settings.getArticleExpireSeconds()) * 1000;
                if (now - r.lastTime < max) {
                    isLocalCache = false;
                }
            }

            // When the result does not continue from the current top (no startTime, or a hidden
            // refresh), the new count comes from a merge against the old items and then the old
            // items are dropped. Entries whose article has a positive lastUpdate are not counted
            // as new.
            if (!items.isEmpty() && !filteredList.isEmpty()
                    && (r.startTime <= 0 || (!r.isVisible && r.isRefresh))) {
                List<ArticleEntry> mergedList = ItemMerger.mergeListsOrdered(items, filteredList, false);
                newCount = mergedList.size();
                for (ArticleEntry entry : mergedList) {
                    if (entry.article != null && entry.article.lastUpdate > 0)
                        --newCount;
                }
                if (newCount < 0)
                    newCount = 0;
                items.clear();
            }
            if (items.isEmpty()) {
                // With an empty list, the refresh state is 0 for a logged-in visible or cache
                // fill, and for an error on a network fill; otherwise it is 1.
                if (addItemToInfoListFirst ? accountManager.isLoggedIn() : r.isError) {
                    readTracker.refreshState = 0;
                } else {
                    readTracker.refreshState = 1;
                }
            } else {
                filteredList = ItemMerger.mergeListsOrdered(items, filteredList, false);
                newCount = filteredList.size();
                for (ArticleEntry entry : filteredList) {
                    if (entry.article != null && entry.article.lastUpdate > 0)
                        --newCount;
                }
                if (newCount < 0)
                    newCount = 0;
                readTracker.updateRefreshState(r.isError);
            }
            int totalCount = filteredList.size();
            if (readTracker.lastRefreshTime < r.minTime) {
                readTracker.lastRefreshTime = r.minTime;
            }
            // A refresh that produced no items stops here with a notice, and the existing list
            // stays as it was.
            if (totalCount <= 0) {
                if (updateInfoListEmpty && r.maxTime > 0) {
                    readTracker.lastLoadTime = r.maxTime;
                }
                if (r.isVisible) {
                    showNotifyText(R.string.network_unavailable, true);
                    if (updateInfoListEmpty) {
                        readTracker.canLoadPrev = false;
                    }
                } else if (r.category == null) {
                    showTipNotify((AdAction) null, true);
                } else {
                    showTipNotify(r.category, false);
                }
                return;
            }
            if (r.category != null) {
                showTipNotify(r.category, false);
                reportCategory = true;
            }
            // The new items go in front of the old ones: the old items are appended to the new
            // list, and the combined list is written back in the shared step below.
            filteredList.addAll(items);
            items.clear();
            if (addItemToInfoListFirst) {
                if (updateInfoListEmpty && r.hasMore) {
                    readTracker.isLoading = false;
                } else {
                    readTracker.isLoading = true;
                }
                readTracker.canLoadPrev = true;
                readTracker.canLoadMore = true;
            } else {
                // The new count is clamped to between 0 and the number of fetched items before it
                // is shown as "N updates". It is not shown when a category action notice was
                // displayed.
                if (newCount < 0 || newCount > totalCount) {
                    newCount = totalCount;
                }
                if (newCount > 0 && !reportCategory) {
                    showNotifyMessage(String.format(getString(R.string.pattern_update), Integer.valueOf(newCount)));
                }

                if (r.isRefresh) {
                    readTracker.isLoading = false;
                    readTracker.canLoadPrev = true;
                    readTracker.canLoadMore = true;
                }
            }
            if (r.maxTime > 0) {
                readTracker.lastLoadTime = r.maxTime;
            }
            isRefreshing = false;
            isLocalResult = true;
        } else {
            // Bottom load: the merge returns only the entries to append. For a visible result,
            // being able to load earlier items depends on whether anything was inserted.
            boolean mergeAsLocal = r.isVisible || r.isLocal;
            List<ArticleEntry> insertedItemList = ItemMerger.mergeListsOrdered(items, filteredList, mergeAsLocal);
            if (r.isVisible) {
                if (!insertedItemList.isEmpty()) {
                    isRefreshing = true;
                } else {
                    isRefreshing = false;
                }
                readTracker.canLoadPrev = isRefreshing;
                if (isRefreshing) {
                    readTracker.isLoading = true;
                }
            } else {
                isRefreshing = r.isRefresh;
                readTracker.canLoadMore = isRefreshing;
                readTracker.updateRefreshState(r.isError);
            }
            // The bottom cursor only moves to older times, never newer ones.
            if (r.maxTime > 0 && readTracker.lastLoadTime > r.maxTime) {
                readTracker.lastLoadTime = r.maxTime;
            }
            if (readTracker.canLoadPrev) {
                footerHolder.showMoreButton();
            }
            isLocalResult = false;
            filteredList = insertedItemList;
        }
        removeSpecialItems(filteredList);
        if (!filteredList.isEmpty()) {
            items.addAll(filteredList);
            refreshList();
        } else {
            updateLoadMoreFooter(isRefreshing);
        }
        // A top refresh scrolls back to the first item.
        if (isLocalResult) {
            listView.setSelection(0);
        }
        // A local cache result, unless it is still within the cache-valid window, is followed at
        // once by a network refresh when online.
        if (isLocalCache && networkMonitor.isConnected()) {
            ready = true;
            bindData();
        } else if (!items.isEmpty()) {
            long lastTime = readTracker.lastRefreshTime;
            settings.setDetailEndTime(listKey, lastTime);
            if (isAttachedToHost()) {
                showRefreshTip();
            }
        }
        if (this.autoRefreshPending && !this.items.isEmpty()) {
            uiHandler.sendEmptyMessageDelayed(101, 500);
        }
    }

    @Override
    protected void bindData() {
        // The refresh type is used once per load and then reset, so later loads do not log it
        // again.
        int refreshType = this.refreshType;
        this.refreshType = 0;
        uiHandler.removeMessages(101);
        if (items == null) {
            return;
        }
        if (resumed) {
            showNotifyText(R.string.ss_hint_loading);
            return;
        }
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (items.isEmpty()) {
            ready = true;
        }
        if (!ready) {
            this.refreshType = 0;
        }
        boolean isLocalCall = false;
        if (!networkMonitor.isConnected()) {
            isLocalCall = true;
            footerHolder.hideContent();
            if (ready) {
                // Offline top refresh: this gives up with a network notice unless the list is
                // empty and earlier items can still be loaded from cache.
                if (!items.isEmpty() || items.isEmpty() && !readTracker.canLoadPrev) {
                    ready = false;
                    pullListView.onRefreshComplete();
                    showNotifyMessage(getString(R.string.network_unavailable), true);
                    return;
                }
            } else if (!readTracker.canLoadPrev) {
                return;
            }
        } else if (ready || readTracker.canLoadMore) {
            //continue
        } else {
            return;
        }
        if (!ready) {
            trackAction("load_more");
            EventLogger.onEvent(getActivity(), "category", "load_more_all");
        } else if (refreshType == 2) {
            trackAction("refresh_auto");
            EventLogger.onEvent(getActivity(), "category", "refresh_auto_category_name_all");
        } else if (refreshType == 3) {
            trackAction("tip_refresh");
            EventLogger.onEvent(getActivity(), "category", "tip_refresh_all");
        }
        if (ready) {
            if (!pullListView.isRefreshing()) {
                pullListView.l();
            }
            if (notifyView != null && notifyView.getVisibility() == View.VISIBLE && getNotifyType() == 100) {
                hideNotify();
            }
        }
        resumed = true;
        notifyLoadingChanged();
        // Increments loadId so that any older in-flight result fails the loadId check in onResult.
        loadId += 1;
        if (items.isEmpty() || ready) {
            footerHolder.hideContent();
        } else {
            footerHolder.showLoading();
            footerText.setText(R.string.loading_article_label);
        }
        long minTime = 0;
        long maxTime = 0;
        ArticleEntry firstItem;
        ArticleEntry lastItem;
        // A top refresh asks for items newer than the later of the first item's timestamp and the
        // last refresh time. A bottom load asks for items older than the earlier of the last
        // item's timestamp and lastLoadTime, using lastLoadTime when the timestamp is 0 or less.
        if (ready) {
            if (!items.isEmpty() && !readTracker.isLoading) {
                firstItem = (ArticleEntry) items.get(0);
                minTime = firstItem.timestamp;
                if (readTracker.lastRefreshTime > minTime) {
                    minTime = readTracker.lastRefreshTime;
                }
                Logger.v("ArticleRecentFragment", "query top: " + readTracker.lastRefreshTime + " " + firstItem.timestamp);
            }
        } else {
            lastItem = (ArticleEntry) items.get(items.size() - 1);
            maxTime = lastItem.timestamp;
            if (readTracker.lastLoadTime > 0 && (readTracker.lastLoadTime < maxTime || maxTime <= 0)) {
                maxTime = readTracker.lastLoadTime;
            }
            Logger.v("ArticleRecentFragment", "query bottom: " + readTracker.lastLoadTime + " " + lastItem.timestamp);
        }
        String type = null;
        switch (refreshType) {
            case 2:
                type = "auto";
                break;
            case 3:
                type = "tip";
                break;
            default:
                break;
        }
        // This counts as a full refresh only for an online top load into an empty list. Each query
        // asks for 20 items.
        boolean isRefresh = !isLocalCall && ready && items.isEmpty();
        FetchResult r = new FetchResult(loadId, categoryName, isLocalCall, minTime, maxTime, 20, isRefresh,
                false, type, cityName);
        ArticleQueryTask task = new ArticleQueryTask(activity, listPresenter, r);
        task.start();
    }

    @Override
    protected void handleNotifyUndo(int msg) {
        switch (msg) {
            case 100: {
                break;
            }
            default:
                super.handleNotifyUndo(msg);
                break;
        }
    }

    @Override
    protected void onItemsUpdated() {
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void hideNotify(int what) {
        switch (what) {
            case 100: {
                settings.setDetailElapsed(listKey, System.currentTimeMillis());
                break;
            }
            default:
                break;
        }
        super.hideNotify(what);
    }

    @Override
    public String getClickEventName() {
        String str = null;
        if ("__all__".equals(categoryName)) {
            str = "click_headline";
        } else if (!StringUtils.isEmpty(categoryName)) {
            str = "click_" + categoryName;
        }
        return str;
    }

    public boolean isAttachedToHost() {
        Activity activity = getActivity();
        if (activity instanceof ArticleListCallbacks) {
            ArticleListCallbacks listCallbacks = (ArticleListCallbacks) activity;
            return listCallbacks.registerObserver(this);
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        if (settings.shouldShowDislikeDlg()) {
            autoRefreshPending = true;
        }
        loadId += 1;
        // The account is recorded as it is now, so the first shouldRefreshOnResume call does not
        // treat it as a change.
        lastRefreshTime = accountManager.getUserId();
        firstResume = true;
        refreshType = 0;
        localNewsReported = false;
        final FragmentActivity activity = getActivity();
        if (activity instanceof ArticleListCallbacks) {
            final ArticleListCallbacks listCallbacks = (ArticleListCallbacks) activity;
            listCallbacks.notifyObserver(this);
        }
        Bundle args = getArguments();
        if (args != null) {
            categoryName = args.getString("category");
        }
        if (StringUtils.isEmpty(categoryName)) {
            categoryName = "__all__";
        }
        // The list key is the category name, with "_" and the city name appended for local news
        // once a city is known, such as "news_local_X". Tips and update times are stored per key.
        listKey = categoryName;
        cityManager = CategoryManager.getInstance(activity);

        if ("news_local".equals(categoryName)) {
            View cityTipView = LayoutInflater.from(context).inflate(R.layout.city_category_list_tip, null);
            tipView = cityTipView.findViewById(R.id.tip_view);
            chooseCityDivider = cityTipView.findViewById(R.id.choose_city_divider);
            chooseCityTip = (TextView) cityTipView.findViewById(R.id.chose_city_tip);
            chooseCityHint = (TextView) cityTipView.findViewById(R.id.choose_city_hint);
            listView.addHeaderView(cityTipView);

            cityTipView.setOnClickListener(new CityListClickListener(ArticleRecentFragment.this));
            cityName = settings.getLocalCityName();
            if (!StringUtils.isEmpty(cityName)) {
                listKey = categoryName + "_" + cityName;
            }
            setCityHintVisible(isLocalNewsCategory());
        }

        adapter = new ArticleAdapter(activity, this, networkMonitor, true, rootView, this);
        adapter.setCategory(categoryName);
        registerAdapter(adapter);
        adapter.setListView(listView);

        listView.setAdapter(adapter);
        listView.setRecyclerListener(adapter);
        pullListView.setOnRefreshListener(new PullRefreshListener(this));
        footerMoreText.setText(R.string.label_load_more_article);
        pullListView.getLoadingLayoutProxy().setRefreshingLabel(
                getString(R.string.loading_article_label));
        pullListView.getLoadingLayoutProxy().setPullLabel(
                getString(R.string.label_pull_to_refresh_pull));
        pullListView.getLoadingLayoutProxy().setReleaseLabel(
                getString(R.string.label_pull_to_refresh_release));
        listView.setOnScrollListener(new PreLoadScrollListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 110:
                if (resultCode == Activity.RESULT_OK && settings != null) {
                    returnedFromDetail = true;
                }
                break;
            case 120:
                if (resultCode == Activity.RESULT_OK) {
                    needReloadOnResume = true;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        rootView = super.onCreateView(inflater, container, state);
        emptyView = (ImageView) rootView.findViewById(R.id.empty_view);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHandler.removeMessages(101);
    }

    @Override
    public void onResume() {
        boolean z = true;
        int pos = -1;
        super.onResume();
        uiHandler.removeMessages(101);
        if (this.firstResume) {
            this.firstResume = false;
            notifyLoadingChanged();
            if ("__all__".equals(categoryName)) {
                TaoBaoAdManager.getInstance().refreshAdData(this.getActivity(), TaoBaoAdManager.getInstance().getRandomSlotId(), true);
            }
        } else {
            if ("__all__".equals(categoryName)) {
                TaoBaoAdManager.getInstance().refreshAdData(this.getActivity(), TaoBaoAdManager.getInstance().getRandomSlotId(), false);
            }
        }
        // The list state is restored only after returning from the detail page with RESULT_OK
        // while no query is running.
        if (!this.returnedFromDetail || resumed) {
            z = false;
        }
        if (needReloadOnResume) {
            String city = settings.getLocalCityName();
            if (!StringUtils.isEmpty(city)) {
                cityName = city;
                if ("news_local".equals(categoryName)) {
                    listKey = categoryName + "_" + cityName;
                }
            }
            setCityHintVisible(isLocalNewsCategory());
        }
        if (z) {
            // restore the list state saved before opening the detail page
            ListState state = settings.getListState(1, categoryName);
            // The saved state is used only when it holds at least as many items as are shown. The
            // list is replaced only when the saved list is longer and the state allows loading it.
            if (state != null && state.items != null && state.items.size() >= items.size()) {
                pos = state.count;
                if (state.items.size() > items.size() && state.shouldLoad(state.items, accountManager)) {
                    readTracker.copyFrom(state);
                    items.clear();
                    items.addAll(state.items);
                    if (adapter != null) {
                        pos = refreshItemsAt(pos);
                        z = true;
                    } else {
                        z = false;
                    }
                    needReloadOnResume = false;
                } else {
                    z = false;
                }
            } else {
                z = false;
                pos = -1;
            }
            settings.putListState(null, 1, categoryName);
        }
        // An empty, idle list loads when this is the current page. A needed reload clears and
        // loads even when it is not the current page. A local category without a city only shows
        // the city hint.
        if (items != null && items.isEmpty() && !resumed && !needReloadOnResume) {
            if (isAttachedToHost()) {
                boolean isLocal = isLocalNewsCategory();
                setCityHintVisible(isLocal);
                if (!isLocal) {
                    bindData();
                }
            }
        } else if (needReloadOnResume) {
            items.clear();
            readTracker.reset();
            refreshList();
            boolean isLocal = isLocalNewsCategory();
            setCityHintVisible(isLocal);
            if (!isLocal) {
                bindData();
            }
            pos = -1;
            z = true;
        }
        this.needReloadOnResume = false;
        // An account change while the list has items, is online and is the current page clears the
        // list and loads it again.
        if (isAttachedToHost() && shouldRefreshOnResume() && !resumed
                && !this.items.isEmpty() && networkMonitor.isConnected()) {
            items.clear();
            this.readTracker.reset();
            refreshList();
            if (this.accountManager.isLoggedIn()) {
                this.readTracker.refreshState = 0;
            } else {
                this.readTracker.refreshState = 1;
            }
            boolean isLocal = isLocalNewsCategory();
            setCityHintVisible(isLocal);
            if (!isLocal) {
                bindData();
            }
            pos = -1;
            z = true;
        }
        this.returnedFromDetail = false;
        if (!z) {
            pos = refreshItems(pos, false);
        }
        // Scrolls to the restored item only when it lies outside the visible range. The header
        // view count is added because the adapter positions do not include header views.
        if (!(this.adapter == null || pos < 0 || pos >= this.items.size())) {
            int itemPosition = this.adapter.toListPosition(pos);
            if (itemPosition >= 0) {
                itemPosition += this.listView.getHeaderViewsCount();
                int first = this.listView.getFirstVisiblePosition();
                int last = this.listView.getLastVisiblePosition();
                if (itemPosition < first || (itemPosition >= last && itemPosition < this.listView.getCount())) {
                    this.listView.setSelectionFromTop(itemPosition, this.sectionHeight);
                    Logger.d("ArticleRecentFragment", "setSelection: " + itemPosition);
                } else {
                    Logger.d("ArticleRecentFragment", "skip setSelection: " + first + " " + last + " " + itemPosition);
                }
            }
        }
        if (!(this.resumed || this.items == null || this.items.isEmpty() || !isAttachedToHost())) {
            showRefreshTip();
        }
    }

    @Override
    public void onViewStateRestored(Bundle state) {
        super.onViewStateRestored(state);
        if (pullListView.isRefreshing()) {
            pullListView.onRefreshComplete();
        }
    }

    /**
     * Returns true once per account change (login, switch, or logout) and records the new state,
     * so a second call returns false until the account changes again.
     */
    boolean shouldRefreshOnResume() {
        if (this.accountManager.isLoggedIn()) {
            if (this.lastRefreshTime != this.accountManager.getUserId()) {
                this.lastRefreshTime = this.accountManager.getUserId();
                return true;
            }
        } else if (this.lastRefreshTime > 0) {
            this.lastRefreshTime = -1;
            return true;
        }
        return false;
    }

    @Override
    public void onRefreshView() {
        if (!isViewValid()) {
            return;
        }
        checkNightMode();
        if (adapter != null) {
            adapter.onResume();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isLoading() {
        return resumed;
    }

    /**
     * Called when loading starts and ends; it unregisters this fragment from the host activity's
     * observers.
     */
    void notifyLoadingChanged() {
        final Activity activity = getActivity();
        if (activity instanceof ArticleListCallbacks) {
            ArticleListCallbacks listCallbacks = (ArticleListCallbacks) activity;
            listCallbacks.unregisterObserver(this);
        }
    }

    /**
     * Called when the page becomes current. It reloads after an account change; otherwise, it
     * auto-refreshes when the list is empty or the list's data is stale and the device is online,
     * and in all other cases it shows the refresh tip.
     */
    @Override
    public void onBottomReached() {
        if (!isViewValid()) {
            return;
        }
        boolean changed = shouldRefreshOnResume();
        if (resumed) {
            return;
        }
        // The local-news event without a city is logged at most once per activity creation.
        if (!localNewsReported && isLocalNewsCategory()) {
            localNewsReported = true;
            trackEvent("local_news_failed", false);
        }
        boolean showTip = false;
        if (changed && !items.isEmpty() && networkMonitor.isConnected()) {
            items.clear();
            readTracker.reset();
            refreshList();
            if (accountManager.isLoggedIn()) {
                readTracker.refreshState = 0;
            } else {
                readTracker.refreshState = 1;
            }
            bindData();
        } else {
            boolean auto = false;
            if (items.isEmpty()) {
                auto = true;
            } else {
                if (!StringUtils.isEmpty(categoryName)) {
                    auto = !settings.isDetailFresh(listKey);

                    if (auto && networkMonitor.isConnected()) {
                        refreshType = 2;
                    } else {
                        auto = false;
                    }
                }
            }
            if (auto) {
                this.pullListView.setRefreshing(false);
            } else {
                showTip = true;
            }
        }

        if (showTip) {
            showRefreshTip();
        }

        if (this.adapter != null) {
            this.adapter.onResume();
        }
    }

    @Override
    public void onThemeChanged() {
        checkNightMode();
    }

    @Override
    public void onPageHidden() {

        if (this.adapter != null) {
            this.adapter.onPause();
        }
    }
}
