/*
 * Shows a pull-to-refresh list of feed posts drawn from an UpdateFeedList and keeps it in step
 * with that source's callbacks. Setup follows the lifecycle: onCreate takes the context and
 * singletons, onCreateView builds the list, footer and empty text, and onActivityCreated runs
 * initList to choose the source by type before registering as its listener. Loads start on resume,
 * pull-down, the new-update banner and reaching the list end; onListUpdated copies the source's
 * items into the shared items list, shows a tip or recommend banner, and forwards the result to
 * DataLoadListeners. Diggs and comments change the cached Post, persist it and rebind its visible
 * row.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.BooleanCallback;
import com.ss.android.article.base.app.CommentActionParams;
import com.ss.android.article.base.app.CommentActionTask;
import com.ss.android.article.base.app.CommentListener;
import com.ss.android.article.base.app.GroupLink;
import com.ss.android.article.base.app.Post;
import com.ss.android.article.base.app.UpdateAdapter;
import com.ss.android.article.base.app.UpdateFeedList;
import com.ss.android.article.base.app.UpdateItemHolder;
import com.ss.android.article.base.app.UpdatePostViewHolder;
import com.ss.android.article.base.app.UpdateItemManager;
import com.ss.android.article.base.app.UpdateListListener;
import com.ss.android.article.base.app.UpdateListener;
import com.ss.android.article.base.app.UserInfo;
import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.app.LifecycleCallback;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.app.ActivityCallback;
import com.ss.android.newmedia.app.ScrollHelper;
import com.ss.android.newmedia.data.AdAction;
import com.ss.android.sdk.app.SpipeData;

import java.util.ArrayList;
import java.util.List;

public abstract class NotifyListFragment extends BaseFragment2 implements
		CommentPostCallback, UpdateListListener, CommentListener, UpdateListener, ActivityCallback {
	protected static int pageStart = 0;
	protected static int pageEnd = 0;
	protected ListView listView;
	protected PullToRefreshListView pullRefreshView;
	protected ScrollHelper scrollHelper;
	protected RelativeLayout rootLayout;
	protected TextView notifyView, emptyView;
	TextView newUpdateView;
	protected Context context;
	private Resources resources;
	/**
	 * Holds DataLoadListeners weakly; onListUpdated walks it and skips entries that come back
	 * null.
	 */
	protected WeakContainer listeners = new WeakContainer();
	/**
	 * Snapshot of the feed source's items that the adapter is built over; refreshList replaces the
	 * contents in place, so the adapter keeps seeing the same list object.
	 */
	protected final List items = new ArrayList();
	protected ArticleAppData appConfig;
	protected SpipeData userManager;
	protected UpdateAdapter adapter;
	protected FooterViewHolder footerHolder;
	protected TextView footerText;
	protected TextView footerMoreText;
	protected UpdateItemManager cacheManager;
	protected View contentView;
	protected View headerView;
	TextView recommendView;
	protected UpdateFeedList feedSource;
	private Post pendingReply;
	protected UpdateCommentDialog replyHelper;
	protected boolean nightMode = false;
	/**
	 * Set by loadData from its argument and cleared after every onListUpdated; while true, the
	 * new-items count tip is not shown for that load.
	 */
	protected boolean pendingRefresh = false;
	/**
	 * True until the first onResume, which uses it to load from cache once when useCache allows.
	 */
	protected boolean firstResume = true;
	/**
	 * Last action passed to showRecommend; RecommendClickListener reads it when the banner is
	 * tapped.
	 */
	AdAction pendingNotify;
	/**
	 * The same task instances are always posted, so removeCallbacks can cancel an earlier pending
	 * hide before a new one is scheduled.
	 */
	protected Runnable hideNotifyTask = new HideNotifyTask(this);
	private Runnable hideRecommendTask = new HideRecommendTask(this);
	/**
	 * Chosen in initList from the arguments: 0 selects the shared update feed, 1 the signed-in
	 * user's own profile feed, any other value the feed of userId.
	 */
	protected int type;
	protected long userId = 0L;
	private String eventTag;

	/**
	 * Finds the index in items whose Post id matches the holder's Post, and rebinds that row only
	 * if it is currently on screen; a null holder, a null Post or no match does nothing.
	 */
	private void refreshVisibleItem(UpdateItemHolder holder) {
		if (holder == null)
			return;
		Post post = (Post) holder.data;
		if (post == null)
			return;
		int i = 0;
		while (true)
			if (i < this.items.size()) {
				UpdateItemHolder item = (UpdateItemHolder) this.items
						.get(i);
				if ((item == null)
						|| (item.data == null)
						|| (((Post) item.data).id != post.id))
					i++;
				else
					break;
			}
			else {
				i = -1;
				break;
			}
		if (i < 0)
			return;
		// Visible range converted to indices in items by subtracting header rows, so it can be
		// compared with i directly.
		int first = this.listView.getFirstVisiblePosition()
				- this.listView.getHeaderViewsCount();
		int last = this.listView.getLastVisiblePosition()
				- this.listView.getHeaderViewsCount();
		if ((i < first) || (i > last))
			return;
		// getChildAt counts from the first visible child, hence i - first. Example: first visible
		// position 5 with one header gives first 4, so item 6 is child 2.
		UpdatePostViewHolder itemView = (UpdatePostViewHolder) this.listView
				.getChildAt(i - first).getTag();
		if (itemView != null)
			itemView.bindData(holder);
	}

	/**
	 * Logs a show or click event only for actions whose openUrl host is add_friend (prefix tip2)
	 * or profile_manager (prefix tip1); other hosts and empty URLs log nothing. Example: host
	 * profile_manager with clicked true logs the label tip1_click.
	 */
	void reportNotifyEvent(AdAction action, boolean clicked) {
		if ((action == null)
				|| (StringUtils.isEmpty(action.openUrl)))
			return;
		Uri uri = Uri.parse(action.openUrl);
		String prefix = null;
		String host = uri.getHost();
		if ("add_friend".equals(host))
			prefix = "tip2";
		else
			if ("profile_manager".equals(host))
				prefix = "tip1";
			else
				return;
		String label = prefix + "_" + (clicked ? "click" : "show");
		EventLogger.onEvent(this.context, "notify", label, action.adId, 0L);
	}

	/**
	 * Puts the action's displayInfo in the recommend banner for displayDuration seconds, hiding
	 * any tip first, then logs show events and prefetches trackUrl. It returns true on every path,
	 * even when nothing is shown, so callers testing !showRecommend never go on to show their own
	 * tip.
	 */
	protected boolean showRecommend(AdAction action) {
		if (!isAttached())
			return true;
		// Stored before the text check, so a null or text-less action still replaces the one the
		// banner click later uses.
		this.pendingNotify = action;
		FragmentActivity activity = getActivity();
		if (activity == null)
			return true;
		if ((this.pendingNotify == null)
				|| (StringUtils.isEmpty(this.pendingNotify.displayInfo)))
			return true;
		String text = this.pendingNotify.displayInfo;
		long duration = this.pendingNotify.displayDuration;
		this.recommendView.setText(text);
		if (this.notifyView != null) {
			this.notifyView.setVisibility(View.GONE);
			this.notifyView.removeCallbacks(this.hideNotifyTask);
		}
		this.recommendView.removeCallbacks(this.hideRecommendTask);
		this.recommendView.setVisibility(View.VISIBLE);
		// displayDuration is in seconds: a value of 3 schedules the hide after 3000 ms; the
		// removeCallbacks above stops an earlier hide from cutting this one short.
		this.recommendView.postDelayed(this.hideRecommendTask, duration * 1000L);
		reportNotifyEvent(this.pendingNotify, false);
		EventLogger.onEvent(activity, "notify", "tips_show",
				this.pendingNotify.adId, 0L);
		AppUtil.prefetchUrl(this.pendingNotify.trackUrl, getActivity());
		return true;
	}

	/**
	 * Linear search of items for the first holder whose Post id equals id; returns null when none
	 * matches.
	 */
	private UpdateItemHolder findFeedItem(long id) {
		int i = 0;
		while (i < this.items.size()) {
			UpdateItemHolder item = (UpdateItemHolder) this.items
					.get(i);
			if (((Post) item.data).id == id)
				return item;
			i++;
		}
		return null;
	}

	/**
	 * Styles the empty-state text and adds it at the top of the root layout, pushed down by top
	 * padding so it sits centred below the title and header; it runs in onCreateView while
	 * nightMode is still false, and applyNightTheme recolours it later.
	 */
	private void setupEmptyView() {
		this.emptyView.setText(this.resources.getString(R.string.update_content_empty));
		this.emptyView.setTextColor(this.resources.getColor(com.ss.android.sdk.app.ThemeUtils.getThemedResId(R.color.update_content_empty_text, this.nightMode)));
		this.emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimensionPixelSize(R.dimen.update_content_empty_textsize));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		this.emptyView.setPadding(0, computeEmptyTopOffset(), 0, 0);
		this.rootLayout.addView(this.emptyView, layoutParams);
	}

	/**
	 * Top padding that centres the text in the space left below title bar, status bar and any
	 * header. Example: screen 1920, title plus status 144, header 300, text 48 gives
	 * (1920-144-300-48)/2+300 = 1014; without a header (1920-144-48)/2 = 864.
	 */
	private int computeEmptyTopOffset() {
		int screenHeight = this.resources.getDisplayMetrics().heightPixels;
		// Unspecified specs let the header report its natural height even before it has been laid
		// out.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		if (this.headerView != null)
			this.headerView.measure(widthSpec, heightSpec);
		int titleHeight = this.resources.getDimensionPixelSize(R.dimen.title_bar_height)
				+ ViewUtils.getStatusBarHeight(this.context);
		int textSize = (int) this.resources.getDimension(R.dimen.update_content_empty_textsize);
		if (this.headerView != null) {
			int headerHeight = this.headerView.getMeasuredHeight();
			return (screenHeight - titleHeight - this.headerView.getMeasuredHeight() - textSize) / 2
					+ headerHeight;
		}
		return (screenHeight - titleHeight - textSize) / 2;
	}

	/**
	 * Value handed to forceRefresh and tryRefresh: 1 only for the update feed (type 0) while it is
	 * showing, 2 in every other case.
	 */
	private int getLoadType() {
		if ((this.type == 0) && isShowing()) {
			return 1;
		}
		return 2;
	}

	/**
	 * Whether the list is in view: resumed and not hidden behind another tab.
	 */
	public boolean isShowing() {
		return isResumed() && !isHidden();
	}

	/**
	 * Runs from a delayed post, so it does nothing unless isViewValid reports true.
	 */
	void hideRecommendIfNeeded() {
		if (!isViewValid())
			return;
		if (this.recommendView != null)
			this.recommendView.setVisibility(View.GONE);
	}

	@Override
	public void onProgress(int position, int offset) {
		// The ScrollHelper is created lazily on first use and needs an activity; without one, or
		// without a list view, the call is dropped.
		if (this.scrollHelper == null) {
			FragmentActivity activity = getActivity();
			if (activity == null)
				return;
			this.scrollHelper = new ScrollHelper(activity);
		}
		if (this.listView != null)
			this.scrollHelper.show(this.listView, position, offset);
	}

	@Override
	public void onCommentAction(long id, UpdateItemHolder holder) {
		UpdateDetailActivity.start(this.context, id, holder);
	}

	/**
	 * Logged-out users are sent to login and the event gets a logoff_ prefix; otherwise the reply
	 * dialog opens. A positive replyCommentId marks a reply rather than a top-level comment.
	 */
	@Override
	public void onItemAction(CommentActionParams params) {
		if (!this.userManager.isLoggedIn()) {
			if (params.replyCommentId > 0L)
				reportEvent("logoff_reply");
			else
				reportEvent("logoff_comment");
			this.appConfig.gotoLogin(getActivity());
		}
		else {
			if (params.replyCommentId > 0L)
				reportEvent("reply");
			else
				reportEvent("comment");
			this.replyHelper.showForItem(params);
		}
	}

	@Override
	public void onGroupAction(GroupLink group) {
		// click_update for the update feed, click_profile for every other type.
		String tag = this.type == 0 ? "click_update"
				: "click_profile";
		GroupLink.open(this.context, group, tag, false);
	}

	@Override
	public void onUserAction(UserInfo user, String event) {
		// Ignores non-positive ids, the user whose profile is being shown, and, when userId is not
		// positive, the signed-in user, so those taps open no profile.
		if (user.userId <= 0L
				|| user.userId == this.userId
				|| (this.userId <= 0L
				&& this.userManager.isLoggedIn() && this.userManager
				.getUserId() == user.userId))
			return;
		if (!TextUtils.isEmpty(event))
			reportEvent(event);
		this.appConfig.openProfile(this.context, user.userId, user.name,
				user.avatarUrl, true);
	}

	/**
	 * Short tip that hides itself after 1500 ms.
	 */
	protected void showTip(String text) {
		showNotifyTip(text, 1500L);
	}

	protected void showNotifyTip(String text, long duration) {
		if ((!isAttached()) || (this.notifyView == null) || (text == null))
			return;
		// Hides the recommend banner first so the tip and banner never show together, and cancels
		// any pending hide so the new text stays for its full duration.
		hideRecommendView();
		this.notifyView.removeCallbacks(this.hideNotifyTask);
		this.notifyView.setText(text);
		this.notifyView.setVisibility(View.VISIBLE);
		this.notifyView.postDelayed(this.hideNotifyTask, duration);
	}

	protected void updateEmptyView(boolean loading) {
		if (!isAttached())
			return;
		// While loading the empty text is hidden; otherwise it is VISIBLE (0) only when items is
		// empty and GONE (8) when it has content.
		if (loading)
			this.emptyView.setVisibility(View.GONE);
		else
			this.emptyView.setVisibility(this.items.isEmpty() ? 0 : 8);
	}

	@Override
	public void onListUpdated(boolean refreshed, int error,
			int count, AdAction action) {
		if (isAttached()) {
			// Taken before refreshList so the count and no-more tips appear only when the list
			// already had content. Example: count 5, action null, list non-empty, pendingRefresh
			// false shows the update pattern filled with 5.
			boolean wasEmpty = this.items.isEmpty();
			if (refreshed)
				refreshList(true, -1);
			// An error shows only the error tip; no banner or count tip follows.
			if (error > 0)
				showTip(getString(R.string.ss_error_unknown));
			else if (count > 0) {
				this.listView.setSelection(0);
				// Because showRecommend returns true whenever it runs, any non-null action
				// replaces the count tip with the banner.
				if ((action == null) || (!showRecommend(action)))
					if (!wasEmpty) {
						if (!this.pendingRefresh)
							showTip(String.format(getString(R.string.ss_pattern_update),
									Integer.valueOf(count)));
					}
			} else if ((count != 0) || (refreshed)) {
				if (action != null)
					showRecommend(action);
			} else if ((action == null) || (!showRecommend(action)))
				if (!wasEmpty)
					showNoMoreTip();
			updateFooterState();
		}
		// Cleared even when detached, and listeners are notified in both cases, so the next load
		// starts without the suppression flag.
		this.pendingRefresh = false;
		for (DataLoadListener listener : (Iterable<DataLoadListener>) listeners)
			if (listener != null)
				listener
						.onDataLoaded(refreshed, error, count,
								action);
	}

	@Override
	public void onItemChanged(long id) {
		if (!isAttached())
			return;
		// Rebinds the changed post's row when it is in items and visible.
		refreshVisibleItem(findFeedItem(id));
	}

	@Override
	public void onDetailLoaded(long id,
			com.ss.android.article.base.app.UpdateItemHolder holder) {
		if (!isAttached()) {
			return;
		}
		refreshVisibleItem(holder);
	}

	@Override
	public void onItemRemoved(CommentActionParams params) {
		if (params.pending) {
			onProgress(0, R.string.update_toast_digged);
			return;
		}
		// Starts a CommentActionTask for the params, then adds a digg by the current user (or a
		// user with id 0 when logged out) to the cached Post, persists it and rebinds its row.
		new CommentActionTask(this.context, null, params).execute();
		UpdateItemHolder holder = findFeedItem(params.commentId);
		if (holder == null)
			return;
		Post post = (Post) holder.data;
		if (post == null)
			return;
		UserInfo userInfo;
		if (this.userManager.isLoggedIn()) {
			userInfo = new UserInfo(this.userManager.getUserId());
			userInfo.name = this.userManager.getScreenName();
			userInfo.avatarUrl = this.userManager.getAvatarUrl();
			userInfo.verified = this.userManager.isUserVerified();
		} else {
			userInfo = new UserInfo(0L);
		}
		post.addDigg(userInfo);
		if (this.context != null)
			UpdateItemManager.getInstance(this.context).persistItem(post);
		refreshVisibleItem(holder);
	}

	// abstract
	public abstract void setupSubViews();

	@Override
	public void onCommentPosted(CommentActionParams params) {
		// Ignored when detached, when params or its comment is null, or when the post is not in
		// items.
		if ((!isAttached()) || (params == null) || (params.comment == null))
			return;
		UpdateItemHolder holder = findFeedItem(params.commentId);
		if (holder == null)
			return;
		Post post = (Post) holder.data;
		if (post == null)
			return;
		post.addComment(params.comment);
		if (this.context != null)
			UpdateItemManager.getInstance(this.context).persistItem(post);
		refreshVisibleItem(holder);
	}

	protected void reportEvent(String event) {
		// Logs under the tag chosen in initList: update_tab for the update feed, profile
		// otherwise.
		EventLogger.onEvent(getActivity(), eventTag, event);
	}

	/**
	 * Starts a forced refresh unless a load is running, there is no network, or this is the
	 * own-profile feed with nobody signed in; each refusal ends the pull animation and shows a tip
	 * instead. pending is kept in pendingRefresh until onListUpdated.
	 */
	protected void loadData(boolean pending) {
		FragmentActivity activity;
		if (isAttached())
			if (this.feedSource.isLoading()) {
				if (this.pullRefreshView != null)
					this.pullRefreshView.onRefreshComplete();
				showTip(getString(R.string.ss_hint_loading));
			} else {
				activity = getActivity();
				if (!NetworkUtils.isNetworkAvailable(activity)) {
					if (this.pullRefreshView != null)
						this.pullRefreshView.onRefreshComplete();
					showTip(getString(R.string.ss_error_no_connections));
				} else if (!isMyProfile() || this.userManager.isLoggedIn()) {
					this.pendingRefresh = pending;
					this.feedSource.forceRefresh(getLoadType());
				} else {
					if (this.pullRefreshView != null)
						this.pullRefreshView.onRefreshComplete();
					showTip(getString(R.string.ss_hint_not_login));
				}
			}
	}

	/**
	 * Copies the source's items into items; with reload it also notifies the adapter and scrolls
	 * to offset when it lies in 0..getCount(), so -1 keeps the current position.
	 */
	protected void refreshList(boolean reload, int offset) {
		this.items.clear();
		this.items.addAll(this.feedSource.getItems());
		if (reload) {
			this.adapter.notifyDataSetChanged();
			if ((offset >= 0) && (offset <= this.adapter.getCount()))
				this.listView.setSelection(offset);
		}
	}

	/**
	 * Type 1 is the signed-in user's own profile, which cannot load without a login.
	 */
	protected boolean isMyProfile() {
		return this.type == 1;
	}

	/**
	 * Tells a parent that implements BooleanCallback whether a load is running; other parents are
	 * not told.
	 */
	protected void notifyParentLoading(boolean loading) {
		Fragment parent = getParentFragment();
		if ((parent instanceof BooleanCallback))
			((BooleanCallback) parent).onResult(loading);
	}

	/**
	 * Needs onCreate and onCreateView to have run, since it uses context, userManager and
	 * listView. Reads type, userId and use_cached_list from the arguments, picks the feed source
	 * and event tag, builds the adapter over items and wires refresh and scroll listeners. With
	 * use_cached_list the list scrolls to the source's saved position; otherwise sel stays -1 and
	 * no scroll happens.
	 */
	protected void initList() {
		int sel = -1;
		Bundle bundle = getArguments();
		this.userId = 0L;
		if (bundle != null) {
			if (bundle.getBoolean("use_cached_list", false))
				sel = 0;
			this.userId = bundle.getLong("bundle_user_id");
			this.type = bundle.getInt("type");
		}
		// Query for the adapter: dongtai for the update feed, the signed-in user's id for the own
		// profile (empty when logged out), otherwise userId.
		String query = "";
		if (this.type == 0) {
			this.feedSource = UpdateItemManager.getFeedList(this.context);
			this.eventTag = "update_tab";
			query = "dongtai";
		} else if (this.type == 1) {
			this.feedSource = new UpdateFeedList(this.context, this.type, 0L);
			this.eventTag = "profile";
			if (this.userManager.isLoggedIn()) {
				query = String.valueOf(userManager.getUserId());
			}
		} else {
			this.feedSource = new UpdateFeedList(this.context, this.type,
					this.userId);
			this.eventTag = "profile";
			query = String.valueOf(this.userId);
		}
		if (sel >= 0)
			sel = this.feedSource.getListPosition();
		this.items.clear();
		// First fill without notifying, since the adapter is only created below.
		refreshList(false, -1);
		this.adapter = new UpdateAdapter(getActivity(), this.eventTag,
				this.items, null, this, this.type);
		this.adapter.setQuery(query);
		this.adapter.setListView(this.listView);
		if ((this.adapter instanceof AbsListView.RecyclerListener))
			this.listView.setRecyclerListener((AbsListView.RecyclerListener) this.adapter);
		if ((this.adapter instanceof LifecycleCallback))
			registerAdapter((LifecycleCallback) this.adapter);
		this.listView.setAdapter(this.adapter);
		if (this.pullRefreshView != null)
			this.pullRefreshView
					.setOnRefreshListener(new NotifyRefreshListener(
							this));
		this.listView
				.setOnScrollListener(new com.ss.android.article.base.activity.NotifyLoadMoreScrollListener(
						this));
		if (sel >= 0)
			refreshList(true, sel);
		this.replyHelper = new UpdateCommentDialog(getActivity());
		this.replyHelper.setCommentCallback(this);
		this.cacheManager = UpdateItemManager
				.getInstance(getActivity());
	}

	/**
	 * Loads with pending true, so the update-count tip stays hidden for this load;
	 * onRefreshRequested and the new-update banner route here.
	 */
	void startRefresh(boolean manual) {
		if (isAttached()) {
			this.pullRefreshView.l();
			loadData(true);
		}
	}

	/**
	 * The base class never loads from cache; a subclass returning true makes the first onResume
	 * call tryLoadMore(1).
	 */
	protected boolean useCache() {
		return false;
	}

	/**
	 * Reloads items from the source and redraws, keeping the scroll position.
	 */
	@Override
	public void onLoadFinish() {
		if (isAttached())
			refreshList(true, -1);
	}

	/**
	 * A load has started, so the footer, pull indicator and empty view switch to their loading
	 * state.
	 */
	@Override
	public void onRequestStart() {
		if (isAttached())
			updateFooterState();
	}

	@Override
	public void onAccountChanged() {
		// Updates the empty view when attached, then, only while resumed and not hidden, retries a
		// refresh unless this is the own profile with nobody signed in.
		if (isAttached()) {
			boolean loading = this.feedSource.isLoading();
			updateEmptyView(loading);
		}
		if (!isResumed() || isHidden())
			return;
		if ((!isMyProfile()) || (this.userManager.isLoggedIn()))
			this.feedSource.tryRefresh(getLoadType());
	}

	protected void showNoMoreTip() {
		showTip(getString(R.string.ss_have_a_rest));
	}

	/**
	 * Maps the source state to the UI: a refresh hides the footer content, a load-more ends any
	 * running pull animation and shows the footer spinner, and idle ends the pull animation and
	 * hides the footer. It then updates the empty view and the parent.
	 */
	protected void updateFooterState() {
		boolean loading = this.feedSource.isLoading();
		if (loading) {
			if (this.feedSource.isRefreshing()) {
				if (this.pullRefreshView != null)
					this.pullRefreshView.l();
				this.footerHolder.hideContent();
			} else {
				if ((this.pullRefreshView != null)
						&& (this.pullRefreshView.isRefreshing()))
					this.pullRefreshView.onRefreshComplete();
				this.footerHolder.showLoading();
			}
		} else {
			if (this.pullRefreshView != null)
				this.pullRefreshView.onRefreshComplete();
			this.footerHolder.hideContent();
		}
		updateEmptyView(loading);
		notifyParentLoading(loading);
	}

	/**
	 * Reapplies colours only when the app's night setting differs from the one last applied.
	 */
	protected void refreshNightMode() {
		boolean night = this.appConfig.isNightMode();
		if (this.nightMode != night) {
			this.nightMode = night;
			applyNightTheme();
		}
	}

	public void onRefreshRequested() {
		startRefresh(false);
	}

	/**
	 * Null checks let it run before onActivityCreated has looked up the recommend and new-update
	 * views.
	 */
	protected void applyNightTheme() {
		if (this.notifyView != null) {
			this.notifyView
					.setBackgroundResource(com.ss.android.sdk.app.ThemeUtils.getThemedResId(
							R.drawable.bg_notify, this.nightMode));
			this.notifyView
					.setTextColor(this.resources.getColor(com.ss.android.sdk.app.ThemeUtils.getThemedResId(
							R.color.list_notify_text, this.nightMode)));
		}
		if (this.newUpdateView != null) {
			this.newUpdateView
					.setBackgroundResource(com.ss.android.sdk.app.ThemeUtils.getThemedResId(
							R.drawable.bg_notify, this.nightMode));
			this.newUpdateView
					.setTextColor(this.resources.getColor(com.ss.android.sdk.app.ThemeUtils.getThemedResId(
							R.color.list_notify_text, this.nightMode)));
		}
		if (this.recommendView != null) {
			this.recommendView
					.setBackgroundResource(com.ss.android.sdk.app.ThemeUtils.getThemedResId(
							R.drawable.bg_notify, this.nightMode));
			this.recommendView
					.setTextColor(this.resources.getColor(com.ss.android.sdk.app.ThemeUtils.getThemedResId(
							R.color.list_notify_text, this.nightMode)));
		}
		if (this.emptyView != null)
			this.emptyView
					.setTextColor(this.resources.getColor(com.ss.android.sdk.app.ThemeUtils.getThemedResId(
							R.color.update_content_empty_text, this.nightMode)));
	}

	/**
	 * Reached from the footer's reload tap; reports load_more before calling the source's
	 * refreshList.
	 */
	protected void loadMore() {
		reportEvent("load_more");
		this.feedSource.refreshList();
	}

	/**
	 * Called when the list is scrolled to its end. Skips while loading, on an empty list or when
	 * the source has no more; on Wi-Fi it asks the source to load and logs only if refreshIfStale
	 * returns true, on other networks it shows the more button, and offline the footer stays
	 * hidden.
	 */
	protected void checkLoadMore() {
		if (this.feedSource.isLoading())
			return;
		this.footerHolder.hideContent();
		if ((this.items.isEmpty()) || (!this.feedSource.hasMore()))
			return;
		FragmentActivity activity = getActivity();
		if (activity == null)
			return;
		if (NetworkUtils.isWifi(activity)) {
			if (this.feedSource.refreshIfStale())
				reportEvent("load_more");
		} else if (NetworkUtils.isNetworkAvailable(activity)) {
			this.footerHolder.showMoreButton();

		}
	}

	/**
	 * Pull-down loads with pending false, so the update-count tip may appear.
	 */
	protected void onPullRefreshStart() {
		loadData(false);
	}

	void hideNotifyView() {
		if (!isAttached())
			return;
		if (this.notifyView != null)
			this.notifyView.setVisibility(View.GONE);
	}

	protected int getLayoutId() {
		return R.layout.update_fragment;
	}

	protected int getFooterLayoutId() {
		return R.layout.list_footer;
	}

	protected void hideRecommendView() {
		if (this.recommendView != null) {
			this.recommendView.setVisibility(View.GONE);
			// Also cancels the scheduled hide so a later showRecommend starts with a fresh timer.
			this.recommendView.removeCallbacks(this.hideRecommendTask);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initList must come first: it creates feedSource and cacheManager, which the following
		// lines use.
		initList();
		updateFooterState();
		this.firstResume = true;
		feedSource.addListener(this);
		this.cacheManager.addListener(this);
		// Reset so the first refreshNightMode in onResume applies the dark theme when the app is
		// in night mode.
		this.nightMode = false;
		this.recommendView = (TextView) this.contentView
				.findViewById(R.id.notify_recommand_view);
		this.recommendView
				.setOnClickListener(new RecommendClickListener(this));
		this.newUpdateView = ((TextView) this.contentView
				.findViewById(R.id.notify_new_update_view));
		this.newUpdateView.setOnClickListener(new NewUpdateClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!isAttached())
			return;
		if (requestCode != 1003) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		if (this.pendingReply == null)
			return;
		Post post = this.pendingReply;
		this.pendingReply = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, which needs context and resources to build the empty view.
		this.context = getActivity();
		this.userManager = SpipeData.getInstance();
		this.appConfig = ArticleAppData.getAppData();
		this.resources = this.context.getResources();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Takes the inner ListView from the pull view and adds the footer as non-selectable;
		// setupSubViews lets subclasses add views before the empty text is placed.
		View view = inflater.inflate(getLayoutId(),
				container, false);
		this.contentView = view;
		this.rootLayout = ((RelativeLayout) view.findViewById(R.id.root));
		this.notifyView = ((TextView) view.findViewById(R.id.notify_view));
		this.emptyView = new TextView(this.context);
		this.pullRefreshView = ((PullToRefreshListView) view
				.findViewById(R.id.listview));
		this.listView = this.pullRefreshView.getRefreshableView();
		View footer = inflater.inflate(
				getFooterLayoutId(), this.listView, false);
		this.footerText = ((TextView) footer.findViewById(R.id.ss_text));
		this.footerMoreText = ((TextView) footer.findViewById(R.id.ss_more));
		View footerContent = footer.findViewById(R.id.ss_footer_content);
		this.footerHolder = new FooterViewHolder(this, footerContent);
		this.listView.addFooterView(footer, null, false);
		setupSubViews();
		setupEmptyView();
		return view;
	}

	@Override
	public void onDestroy() {
		// Releases the scroll helper and stops feed callbacks; feedSource is null if
		// onActivityCreated never ran.
		if (this.scrollHelper != null) {
			this.scrollHelper.release();
		}
		this.scrollHelper = null;
		if (feedSource != null)
			this.feedSource.removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Each resume retries a refresh (skipped for the own profile when logged out), loads from
		// cache once on the first resume if useCache allows, applies night-mode changes and
		// redraws the list.
		super.onResume();
		if ((!isMyProfile()) || (this.userManager.isLoggedIn())) {
			this.feedSource.tryRefresh(getLoadType());
		}
		if (this.firstResume && useCache())
			this.feedSource.tryLoadMore(1);
		this.firstResume = false;
		refreshNightMode();
		if (this.adapter != null)
			this.adapter.notifyDataSetChanged();
	}
}
