/*
 * Provides the shared lifecycle, banners and item actions for a paged list fragment, while
 * subclasses supply the layout, extra views, loading and adapter refresh. onCreateView inflates
 * the layout and looks up the common text views before handing the root to bindViews.
 * onActivityCreated then builds the app-data, account, message-handler and network helpers and
 * reads the category and cached-list flag from the arguments, so code that uses those fields must
 * run after it. The FeedMessageHandler is given this fragment as its listener, so request results
 * come back into the subclass. onResume either re-renders existing content or starts loadData, and
 * two Runnable fields hide the banners after a delay.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.article.base.app.CopyableState;
import com.ss.android.article.base.app.EssayListener;
import com.ss.android.article.base.app.EssayShareHelper;
import com.ss.android.article.base.app.FeedMessageHandler;
import com.ss.android.article.base.app.FeedResultListener;
import com.ss.android.article.base.app.ImageLoadGate;
import com.ss.android.article.base.app.StringPairCallback;
import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.data.AdAction;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.app.ItemActionThread;
import com.ss.android.sdk.app.SpipeData;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment extends BaseFragment2 implements ImageLoadGate, FeedResultListener, EssayListener
{
    /**
     * True between onResume and onPause; canLoadImages returns it here, so image loading only goes
     * ahead while the fragment is in the foreground.
     */
    protected boolean resumed = false;
    protected Activity activity;
    protected View rootView;
    protected TextView notifyView;
    protected TextView emptyView;
    protected TextView emptyNotifyView;
    protected ImageView recentEmptyView;
    protected EssayShareHelper loader;
    protected NetworkMonitor lifecycleHelper;
    /**
     * Set while a feed request is outstanding; loadMoreIfIdle and onResume check it so a second
     * request is not started on top of the first.
     */
    protected boolean loading = false;
    /**
     * True when the pending or next request replaces the top of the list (first load or
     * pull-to-refresh) rather than appending older entries.
     */
    protected boolean refreshing;
    /**
     * Loaded entries shown by the subclass adapter; onDelete removes from it, and onResume uses
     * its emptiness to choose between loading and re-rendering.
     */
    protected List items = new ArrayList();
    /**
     * Tip data from the last response; showTips reads it, and NotifyClickListener clears it after
     * a click so it acts once.
     */
    protected AdAction tip;
    protected final int listType;
    protected final ContentType listSource;
    protected FeedMessageHandler dataCallback;
    /**
     * Paging flags and cursor that the subclasses' loadData, onLoadMore and onFeedResult read and
     * update.
     */
    protected CopyableState pageState = new CopyableState();
    protected SpipeData accountManager;
    protected ArticleAppData appData;
    protected TextView footLoadingView;
    protected LoadHolder loadingHolder;
    /**
     * Incremented for each request; a result whose kind differs from the current value is stale
     * and is dropped in the subclasses' onFeedResult.
     */
    protected int requestSeq;
    protected boolean useCachedList = false;
    protected String category;
    /**
     * A single instance per fragment, so the same object can be posted with a delay and later
     * removed with removeCallbacks.
     */
    protected Runnable hideTipsTask = new HideTipsRunnable(this);
    protected Runnable hideNotifyTask = new HideNotifyRunnable(this);

    protected BaseListFragment(int listType, ContentType listSource)
    {
        // Only list types 1 and 2 are accepted; any other value, e.g. 3, throws at construction,
        // so result filtering can compare listType directly.
        if ((listType != 1) && (listType != 2))
            throw new IllegalArgumentException("invalid list type " + listType);
        this.listType = listType;
        this.listSource = listSource;
    }

    protected abstract void bindViews(View view, LayoutInflater inflater);

    @Override
    public void onComment(ArticleImageInfo item)
    {
        FragmentActivity hostActivity = getActivity();
        // Nothing opens for a flagged item or when the fragment is detached (getActivity() returns
        // null).
        if ((item != null) && (!item.flagged) && (hostActivity != null))
        {
            String str = EssayImageDetailActivity.buildClickTag(this.category, this.listType);
            EssayImageDetailActivity.startFromEssay(this.activity, this.listSource, item, str);
        }
    }

    protected abstract void setCallback(StringPairCallback callback);

    /**
     * Logs "category_action" under essay_tab or image_tab by listSource; e.g. category "hot" with
     * action "loadmore" logs "hot_loadmore". Other sources log nothing.
     */
    protected void reportEvent(String action)
    {
        FragmentActivity hostActivity = getActivity();
        if (hostActivity == null)
            return;
        if (this.listSource == ContentType.ESSAY)
            EventLogger.logEvent(hostActivity, "essay_tab", this.category + "_" + action);
        if (this.listSource == ContentType.IMAGE)
            EventLogger.logEvent(hostActivity, "image_tab", this.category + "_" + action);
    }

    protected void showNotifyText(String text, boolean autoHide) {
        if ((!isAlive()) || (this.notifyView == null))
            return;
        // The tips banner is hidden first so only one banner shows; the earlier auto-hide is
        // cancelled so an old timer cannot hide the new text, and autoHide hides it after 3000 ms.
        this.emptyNotifyView.setVisibility(View.GONE);
        this.notifyView.removeCallbacks(this.hideNotifyTask);
        this.notifyView.setText(text);
        this.notifyView.setVisibility(View.VISIBLE);
        if (autoHide)
            this.notifyView.postDelayed(this.hideNotifyTask, 3000L);
    }

    protected abstract int getLayoutId();

    @Override
    public void onDelete(ArticleImageInfo item) {
        String str = SpipeData.getPlatformName(5);
        // If SpipeData returns no platform name, or item is null, nothing changes.
        if ((StringUtils.isEmpty(str)) || (item == null))
            return;
        // The local state and the dispatched event are updated before the network call, so the
        // item leaves the list even offline; the server action is sent only when a network is
        // available.
        item.userRepin = false;
        long l = System.currentTimeMillis();
        this.appData.dispatchItemEvent(5, l, item);
        if (NetworkUtils.isNetworkAvailable(activity))
            new ItemActionThread(activity, null, str, item, 0L, null).start();
        item.repinCount -= 1;
        // Clamped so a count already at 0 stays 0 instead of becoming -1.
        if (item.repinCount < 0)
            item.repinCount = 0;
        this.items.remove(item);
        notifyDataChanged();
        ViewUtils.showToast(getActivity(), R.string.toast_delete_success);
    }

    protected void showTips(boolean rest) {
        // With rest true, a fixed rest message shows for 4000 ms. Otherwise a tip is required: its
        // displayInfo shows for displayDuration seconds (e.g. 5 gives 5000 ms), tips_show is
        // logged and the tip's tracking URL is prefetched.
        if ((!isAlive()) || (emptyNotifyView == null) || ((!rest) && (tip == null)))
            return;
        long l = 4000L;
        if (!rest) {
            l = tip.displayDuration * 1000L;
            emptyNotifyView.setText(this.tip.displayInfo);
            FragmentActivity activity = getActivity();
            if (activity != null)
                EventLogger.logEvent(activity, "notify", "tips_show");
            AppUtil.prefetchUrl(this.tip.trackUrl, activity);
        } else {
            emptyNotifyView.setText(R.string.ss_have_a_rest);
        }
        // Hides the notify banner and cancels any pending hide, so the new delay counts from now.
        notifyView.setVisibility(View.GONE);
        emptyNotifyView.removeCallbacks(hideTipsTask);
        emptyNotifyView.setVisibility(View.VISIBLE);
        emptyNotifyView.postDelayed(hideTipsTask, l);
    }

    protected abstract void refreshContent();

    @Override
    public boolean canLoadImages() {
        return this.resumed;
    }

    protected void hideEmptyNotify() {
        if (!isAlive() || this.emptyNotifyView == null)
            return;
        this.emptyNotifyView.setVisibility(View.GONE);
    }

    protected void hideNotify() {
        if (!isAlive() || this.notifyView == null)
            return;
        this.notifyView.setVisibility(View.GONE);
    }

    /**
     * Only calls refreshView, and only when alive with no request in flight. Callers that set
     * loading first, such as loadData, get no effect from it.
     */
    protected void loadMoreIfIdle() {
        if ((!isAlive()) || (this.loading))
            return;
        refreshView();
    }

    protected abstract void notifyDataChanged();

    protected abstract void refreshView();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.appData = ArticleAppData.getAppData();
        this.accountManager = SpipeData.getInstance();
        this.activity = getActivity();
        this.dataCallback = new FeedMessageHandler(this, this.activity);
        this.lifecycleHelper = new NetworkMonitor(this.activity);
        // The y coordinate of the fragment's view on screen is passed to EssayShareHelper.
        int[] location = new int[2];
        this.getView().getLocationOnScreen(location);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("category"))
                this.category = args.getString("category");
            if (args.containsKey("use_cached_list"))
                this.useCachedList = args.getBoolean("use_cached_list");
        }

        this.loader = new EssayShareHelper(this.activity, this, location[1], this.listSource, true, EssayImageDetailActivity.buildClickTag(this.category, this.listType));
        // Bumping the sequence makes results of any request issued before re-creation stale.
        this.requestSeq += 1;
        this.loading = false;
        this.refreshing = false;
        // The host becomes the callback only if it implements StringPairCallback; otherwise
        // subclasses receive null.
        StringPairCallback callback = null;
        if ((this.activity instanceof StringPairCallback))
            callback = (StringPairCallback)this.activity;
        setCallback(callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The common views are looked up before bindViews, so subclasses can rely on them being
        // set. The layout from getLayoutId must contain these ids, because emptyNotifyView is used
        // right away.
        int layout = getLayoutId();
        rootView = inflater.inflate(layout, container, false);
        notifyView = ((TextView)rootView.findViewById(R.id.notify_view));
        emptyNotifyView = ((TextView)rootView.findViewById(R.id.empty_notify_view));
        emptyNotifyView.setOnClickListener(new NotifyClickListener(this));
        emptyView = ((TextView)rootView.findViewById(R.id.empty_view));
        recentEmptyView = ((ImageView)rootView.findViewById(R.id.recent_empty_view));
        bindViews(rootView, inflater);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the network monitor once and clears it, so a second onDestroy does nothing.
        if (this.lifecycleHelper != null) {
            this.lifecycleHelper.unregister();
            this.lifecycleHelper = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Pending hide runnables are removed before the view hierarchy is torn down, so they do
        // not run against views that are gone.
        if (this.emptyNotifyView != null)
            this.emptyNotifyView.removeCallbacks(this.hideTipsTask);
        if (this.notifyView != null)
            this.notifyView.removeCallbacks(this.hideNotifyTask);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // canLoadImages returns false from here on in this class, holding off image loading while
        // paused.
        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        // A request in flight, existing items, or a fragment that cannot load images only
        // re-render; an empty idle list that may load images triggers loadData.
        if ((this.loading) || (!this.items.isEmpty()) || (!canLoadImages()))
            refreshContent();
        else
            loadData();
        // Depends on onActivityCreated having created lifecycleHelper.
        this.lifecycleHelper.updateNetworkType();
    }

    /**
     * No-op by default; subclasses override it, and LoadHolder's reload calls it.
     */
    protected void loadData()
    {
    }

    protected void onLoadMore()
    {
    }

    protected abstract boolean supportsRefresh();
}
