package com.ss.android.article.base.activity.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.PgcActivity;
import com.ss.android.article.base.activity.SocialOtherProfileActivity;
import com.ss.android.article.base.activity.UpdateDetailActivity;
import com.ss.android.article.base.app.GroupLink;
import com.ss.android.article.base.app.UpdateItemListener;
import com.ss.android.article.base.app.UpdateItemManager;
import com.ss.android.article.base.app.UpdateListAdapter;
import com.ss.android.article.base.app.UpdateListListener;
import com.ss.android.article.base.app.UpdateMessage;
import com.ss.android.article.base.app.UpdateMessageListManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.app.LifecycleCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.app.ActivityCallback;
import com.ss.android.newmedia.app.ScrollHelper;
import com.ss.android.newmedia.data.AdAction;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows either the message list (type 0) or the notification list (type 1). It reacts to
 * list-manager callbacks and item clicks, and shows short tips above the list.
 */
public class UpdateMessageFragment extends BaseFragment2 implements UpdateListListener,
        UpdateItemListener, ActivityCallback {

    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_UPDATE_TYPE = "update_type";
    public static final String KEY_USE_CACHED_LIST = "use_cached_list";
    /**
     * How long a tip stays visible, in milliseconds.
     */
    private static final long TIP_DURATION = 1500L;
    /**
     * This is the adapter's backing list, shared by reference. It is refilled in place and never
     * replaced.
     */
    protected final List items = new ArrayList();
    protected Context context;
    protected int updateType;
    protected UpdateMessageListManager messageData;
    protected UpdateListAdapter adapter;
    protected TextView emptyView;
    protected TextView notifyView;

    protected SpipeData userManager;
    protected ArticleAppData appConfig;
    protected PullToRefreshListView pullToRefreshListView;
    protected ListView listView;
    TextView recommendView;
    private TextView newUpdateView;
    protected LoadMoreFooterHolder footerHolder;
    protected View rootView;
    protected TextView footerText;
    protected TextView footerMoreView;
    protected ScrollHelper listHelper;
    protected long userId;
    protected boolean nightMode = false;

    /**
     * Set when the user started the refresh. While it is set, the "N new updates" tip is held
     * back, and it is cleared after every list callback.
     */
    protected boolean pendingRefresh = false;

    AdAction recommendInfo;

    protected Runnable hideNotifyTask = new HideNotifyViewTask(this);

    private Runnable hideRecommendTask = new HideRecommendTask(this);

    protected boolean firstResume = true;

    public void onNewUpdateClick() {
        refreshList(false);
    }

    /**
     * The view is hidden only while the fragment is not in its hidden state. A delayed hide that
     * fires while hidden leaves the view as it is.
     */
    final void hideRecommendView() {
        if (isViewValid() && recommendView != null)
            recommendView.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(int index, int offset) {
        // The helper is created lazily. Scroll restore is skipped when the fragment is detached.
        if (listHelper == null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            listHelper = new ScrollHelper(activity);
        }
        if (listView != null) {
            listHelper.show(listView, index, offset);
        }
    }

    @Override
    public void onItemAction(int type, int itemType, UpdateMessage msg) {
        if (Logger.isDebug()) {
            Logger.debug("UpdateMessage", "onUpdateMessageViewClick");
        }
        if (msg != null) {
            // 0: message list, 1: notification list
            if (itemType == 0) {
                if (type == R.id.msg_item_layout || type == R.id.avatar_layout || type == R.id.article_layout || type == R.id.message_name) {
                    if (msg.cursorInfo != null) {
                        UpdateDetailActivity.start(context, msg.dongtaiId, msg.cursorInfo.cursor, null);
                        // Both ranges are inclusive at each end. A type outside both ranges opens
                        // the detail screen without logging a click.
                        if (((Integer) UpdateMessage.goodAllTypeRange.first).intValue() <= msg.type && ((Integer) UpdateMessage.goodAllTypeRange.second).intValue() >= msg.type) {
                            logUpdateClick("click_digg");
                        } else if (((Integer) UpdateMessage.followTypeRange.first).intValue() <= msg.type && ((Integer) UpdateMessage.followTypeRange.second).intValue() >= msg.type) {
                            logUpdateClick("click_comment");
                        }
                    }
                }
            } else if (itemType == 1) {
                if (msg.cursorInfo != null) {
                    // Types 3, 43, 72, 41 and 71 are checked before the pgc branch, so one of
                    // those types that also has pgc info never reaches that branch.
                    if (msg.type == 3) {
                        if (type == R.id.notification_item_layout || type == R.id.article_layout) {
                            if (msg.group != null) {
                                GroupLink.open(context, msg.group, "click_notification", true);
                            }
                        } else if (type == R.id.avatar_layout || type == R.id.message_name) {
                            if (msg.user != null) {
                                if (type == R.id.message_name) {
                                    logUpdateClick("click_name");
                                } else {
                                    logUpdateClick("click_avatar");
                                }
                                SocialOtherProfileActivity.launch(context, msg.user.userId, msg.user.name, msg.user.avatarUrl);
                            }
                        }
                    } else if (msg.type == 43) {
                        if ((type == R.id.notification_item_layout || type == R.id.avatar_layout || type == R.id.article_layout || type == R.id.message_name) && msg.group != null) {
                            GroupLink.open(context, msg.group, "click_notification", true);
                        }
                    } else if (msg.type == 72) {
                        if ((type == R.id.notification_item_layout || type == R.id.avatar_layout || type == R.id.article_layout || type == R.id.message_name) && msg.group != null) {
                            // Same as type 43 except for the last argument, which is false here.
                            GroupLink.open(context, msg.group, "click_notification", false);
                        }
                    } else if (msg.type == 41) {
                        if ((type == R.id.notification_item_layout || type == R.id.avatar_layout || type == R.id.article_layout || type == R.id.message_name)) {
                            ProfileFriendActivity.start(context, true, 2, userId, -1, -1, -1);
                            logUpdateClick("click_fans");
                        }
                    } else if (msg.type == 71) {
                        // no click action for this type
                    } else if (msg.pgcInfo != null) {
                        if (type == R.id.notification_item_layout || type == R.id.avatar_layout || type == R.id.message_name) {
                            if (msg.user != null) {
                                if (type == R.id.message_name) {
                                    logUpdateClick("click_name");
                                } else {
                                    logUpdateClick("click_avatar");
                                }
                                SocialOtherProfileActivity.launch(context, msg.user.userId, msg.user.name, msg.user.avatarUrl);
                            }
                        } else if (type == R.id.article_layout) {
                            if (msg.pgcInfo != null) {
                                PgcActivity.start(context, msg.pgcInfo.mediaId);
                                logUpdateClick("click_pgc");
                            }
                        }
                    }
                }
            }
        }
    }

    protected void showTip(String tip) {
        showTipWithDuration(tip, TIP_DURATION);
    }

    protected void showTipWithDuration(String tip, long duration) {
        // Tips are dropped when the view is not ready, and so is a null tip.
        if (!isReady() || notifyView == null || tip == null) {
            return;
        }
        // The recommend banner and a tip never show together, so showing a tip closes the banner.
        dismissRecommendView();
        // Cancelling the earlier hide means the new tip gets its full duration.
        notifyView.removeCallbacks(hideNotifyTask);
        notifyView.setText(tip);
        notifyView.setVisibility(View.VISIBLE);
        notifyView.postDelayed(hideNotifyTask, duration);
    }

    void refreshList(boolean pending) {
        if (!isReady()) {
            return;
        }
        // The pull-to-refresh header is put in the refreshing state before the forced request.
        pullToRefreshListView.l();
        requestData(true);
    }

    @SuppressWarnings("unchecked")
    protected void updateList(boolean notify, int selection) {
        items.clear();
        // The list is copied from the manager on every update. The adapter is notified only when
        // notify is true.
        items.addAll(messageData.getItems());
        if (notify) {
            adapter.notifyDataSetChanged();
            // The upper bound is inclusive, so a selection equal to the count is allowed and
            // points at the footer row.
            if (selection >= 0 && selection <= adapter.getCount()) {
                listView.setSelection(selection);
            }
        }
    }

    @Override
    public void onListUpdated(boolean loadMore, int error, int newCount, AdAction action) {
        if (!isReady()) {
            pendingRefresh = false;
            return;
        }
        // This is read before updateList so that it reflects the list before this load. On the
        // first fill the "N new" and rest tips are not shown.
        boolean empty = items.isEmpty();
        if (loadMore) {
            updateList(true, -1);
        }
        if (error > 0) {
            showTip(getString(R.string.ss_error_unknown));
        } else if (newCount > 0) {
            listView.setSelection(0);
            // showRecommendTip returns true whenever it runs, so a non-null action always stops
            // the count tip.
            if ((action == null || !showRecommendTip(action)) && !empty && !pendingRefresh) {
                showTip(String.format(getString(R.string.ss_pattern_update), newCount));
            }
        } else if (newCount == 0 && !loadMore) {
            if (action == null || !showRecommendTip(action)) {
                if (!empty) {
                    // A refresh with nothing new on a non-empty list shows the rest tip.
                    showHaveARestTip();
                }
            }
        } else if (action != null) {
            showRecommendTip(action);
        }
        updateFooterState();
        pendingRefresh = false;
    }

    protected boolean showRecommendTip(AdAction action) {
        if (!isReady()) {
            // Returns true even when nothing is shown, which stops callers from falling back to
            // their own tip.
            return true;
        }
        recommendInfo = action;
        FragmentActivity activity = getActivity();
        if (activity != null && recommendInfo != null && !StringUtils.isEmpty(recommendInfo.displayInfo)) {
            String text = recommendInfo.displayInfo;
            long duration = recommendInfo.displayDuration;
            recommendView.setText(text);
            if (notifyView != null) {
                notifyView.setVisibility(View.GONE);
                notifyView.removeCallbacks(hideNotifyTask);
            }
            recommendView.removeCallbacks(hideRecommendTask);
            recommendView.setVisibility(View.VISIBLE);
            // displayDuration is in seconds. For example, 3 gives a 3000 ms delay.
            recommendView.postDelayed(hideRecommendTask, duration * 1000L);
            EventLogger.logEvent(activity, "notify", "tips_show", recommendInfo.adId, 0L);
            // The banner was shown, so its tracking URL is fetched in advance.
            AppUtil.prefetchUrl(recommendInfo.trackUrl, getActivity());
        }
        return true;
    }

    protected void loadMore() {
        if (updateType == 0) {
            logUpdateClick("more_message");
        } else if (updateType == 1) {
            logUpdateClick("more_notify");
        }
        // Load-more goes through refreshList on the manager.
        messageData.refreshList();
    }

    public void onCreateExtraView() {
    }

    void hideNotifyView() {
        if (!isReady() || notifyView == null) {
            return;
        }
        notifyView.setVisibility(View.GONE);
    }

    protected void reloadData() {
        requestData(false);
    }

    protected int getLayoutId() {
        // Any type other than 0 uses the notification layout.
        return updateType == 0 ? R.layout.update_msg_fragment : R.layout.update_notification_fragment;
    }

    protected int getFooterLayoutId() {
        return R.layout.list_footer;
    }

    protected void logUpdateClick(String label) {
        if (updateType == 0) {
            EventLogger.logEvent(getActivity(), "message", label);
        } else if (updateType == 1) {
            EventLogger.logEvent(getActivity(), "notification", label);
        }
    }

    protected void loadMoreIfNeeded() {
        if (messageData.isLoading()) {
            return;
        }
        // The footer is reset to the "more" state before the checks below. With no more items, it
        // stays in that state.
        footerHolder.hideContent();
        if (!messageData.hasMore()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Loading more starts automatically only on Wi-Fi. On other networks the footer shows a
        // failure so the user can tap to load. With no network the footer is left as it is.
        if (NetworkUtils.isWifi(activity)) {
            loadMore();
        } else if (NetworkUtils.isNetworkAvailable(activity)) {
            footerHolder.showMoreButton();
        }
    }

    protected void updateEmptyView(boolean loading) {
        if (!isReady()) {
            return;
        }
        if (loading) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    protected void initListView() {
        context = getActivity();
        FragmentActivity activity = (FragmentActivity) context;
        userManager = SpipeData.getInstance();
        appConfig = ArticleAppData.getAppData();
        Bundle args = getArguments();
        int position = -1;
        boolean useCachedList = false;
        userId = -1L;
        if (args != null) {
            // The cached position is read below, once messageData has been assigned.
            useCachedList = args.getBoolean(KEY_USE_CACHED_LIST, false);
            userId = args.getLong(KEY_USER_ID);
            updateType = args.getInt(KEY_UPDATE_TYPE);
        }
        // Any type other than 0 selects the notification manager.
        if (updateType == 0) {
            messageData = UpdateItemManager.getMessageList(context);
        } else {
            messageData = UpdateItemManager.getMessageListSecondary(context);
        }
        if (useCachedList) {
            position = messageData.getListPosition();
        }
        @SuppressWarnings("unchecked")
        List<UpdateMessage> list = items;
        // The list is cleared, then refilled from the manager without notifying, because the
        // adapter does not exist yet.
        items.clear();
        updateList(false, -1);
        adapter = new UpdateListAdapter(activity, list, updateType, this);
        if (adapter instanceof AbsListView.RecyclerListener) {
            listView.setRecyclerListener((AbsListView.RecyclerListener) adapter);
        }
        if (adapter instanceof LifecycleCallback) {
            registerAdapter((LifecycleCallback) adapter);
        }
        listView.setAdapter(adapter);
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setOnRefreshListener(new PullRefreshListener(this));
        }
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        // With a cached position, the adapter is notified and the list scrolls to that position.
        if (position >= 0) {
            updateList(true, position);
        }
    }

    /**
     * Starts a forced refresh. While a load is running, with no network, or when logged out, it
     * ends the pull header's refresh and shows a tip instead.
     */
    protected void requestData(boolean pendingRefresh) {
        if (!isReady()) {
            return;
        }
        if (messageData.isLoading()) {
            if (pullToRefreshListView != null) {
                pullToRefreshListView.j();
            }
            showTip(getString(R.string.ss_hint_loading));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (pullToRefreshListView != null) {
                pullToRefreshListView.j();
            }
            showTip(getString(R.string.ss_error_no_connections));
            return;
        }
        if (!userManager.isLoggedIn()) {
            if (pullToRefreshListView != null) {
                pullToRefreshListView.j();
            }
            showTip(getString(R.string.ss_hint_not_login));
            return;
        }

        // This is recorded only when a request really starts, so onListUpdated can read it.
        this.pendingRefresh = pendingRefresh;
        messageData.forceRefresh(2);
    }

    protected void showHaveARestTip() {
        showTip(getString(R.string.ss_have_a_rest));
    }

    @Override
    public void onLoadFinish() {
        if (!isReady()) {
            return;
        }
        updateList(true, -1);
    }

    @Override
    public void onRequestStart() {
        if (!isReady()) {
            return;
        }
        updateFooterState();
    }

    @Override
    public void onAccountChanged() {
        if (isReady()) {
            updateEmptyView(messageData.isLoading());
        }
        // A refresh runs only when the fragment is visible and the user is logged in.
        if (isResumed() && !isHidden() && userManager.isLoggedIn()) {
            messageData.tryRefresh(2);
        }
    }

    protected void updateFooterState() {
        boolean requesting = messageData.isLoading();
        if (requesting) {
            // During a refresh the footer keeps its "more" state and the header shows refreshing.
            // During any other load the footer shows the end state.
            if (messageData.isRefreshing()) {
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.l();
                }
                footerHolder.hideContent();
            } else {
                footerHolder.showLoading();
            }
        } else {
            if (pullToRefreshListView != null) {
                pullToRefreshListView.j();
            }
            footerHolder.hideContent();
        }
        updateEmptyView(requesting);
    }

    protected void applyNightMode() {
        if (footerHolder != null) {
            footerHolder.onFooterShown();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (newUpdateView != null) {
            newUpdateView.setBackgroundResource(ThemeUtils.getThemedRes(R.drawable.bg_notify, nightMode));
            newUpdateView.setTextColor(getResources().getColor(ThemeUtils.getThemedRes(R.color.list_notify_text, nightMode)));
        }
        if (recommendView != null) {
            recommendView.setBackgroundResource(ThemeUtils.getThemedRes(R.drawable.bg_notify, nightMode));
            recommendView.setTextColor(getResources().getColor(ThemeUtils.getThemedRes(R.color.list_notify_text, nightMode)));
        }
        if (notifyView != null) {
            notifyView.setBackgroundResource(ThemeUtils.getThemedRes(R.drawable.bg_notify, nightMode));
            notifyView.setTextColor(getResources().getColor(ThemeUtils.getThemedRes(R.color.list_notify_text, nightMode)));
        }

        if (rootView != null) {
            rootView.setBackgroundColor(getResources().getColor(ThemeUtils.getThemedRes(R.color.update_activity_bg, nightMode)));
        }
        if (emptyView != null) {
            emptyView.setTextColor(getResources().getColor(ThemeUtils.getThemedRes(R.color.update_content_empty_text, nightMode)));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListView();
        updateFooterState();
        messageData.addListener(this);
        // nightMode is reset so that onResume compares it with the app setting and applies the
        // theme when they differ.
        nightMode = false;

        recommendView = (TextView) rootView.findViewById(R.id.notify_recommand_view);
        recommendView.setOnClickListener(new RecommendClickListener(this));
        newUpdateView = (TextView) rootView.findViewById(R.id.notify_new_update_view);
        newUpdateView.setOnClickListener(new NewUpdateClickListener(this));
        if (updateType == 0) {
            emptyView.setText(getResources().getString(R.string.update_msg_empty));
        } else {
            emptyView.setText(getResources().getString(R.string.update_notification_empty));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        rootView = view;
        notifyView = (TextView) view.findViewById(R.id.notify_view);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        // The footer is added before the adapter is set in onActivityCreated. It cannot be
        // selected, and its data is null.
        listView = pullToRefreshListView.getRefreshableView();
        View footerView = inflater.inflate(getFooterLayoutId(), listView, false);
        footerText = (TextView) footerView.findViewById(R.id.ss_text);
        footerMoreView = (TextView) footerView.findViewById(R.id.ss_more);
        View footer = footerView.findViewById(R.id.ss_footer_content);
        footerHolder = new LoadMoreFooterHolder(this, footer);
        listView.addFooterView(footerView, null, false);
        onCreateExtraView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageData != null) {
            messageData.removeListener(this);
        }
    }

    /**
     * A type-0 fragment checks manager 1, and any other type checks manager 2.
     */
    protected boolean hasUnreadUpdates() {
        if (getActivity() == null) {
            return false;
        } else if (updateType == 0) {
            return UpdateItemManager.getCounterLoader(getActivity(), 1).getCount() > 0;
        } else {
            return UpdateItemManager.getCounterLoader(getActivity(), 2).getCount() > 0;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userManager.isLoggedIn()) {
            messageData.tryRefresh(2);
        }
        // Extra items are loaded only on the first resume, and only when there are unread updates.
        if (firstResume && hasUnreadUpdates()) {
            messageData.tryLoadMore(2);
        }
        firstResume = false;
        // The theme is applied again only when the setting changed. Otherwise the rows are
        // redrawn, which picks up any changes made elsewhere.
        if (nightMode != appConfig.isNightModeToggled()) {
            nightMode = !nightMode;
            applyNightMode();
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void dismissRecommendView() {
        if (recommendView != null) {
            recommendView.setVisibility(View.GONE);
            recommendView.removeCallbacks(hideRecommendTask);
        }
    }
}
