/*
 * Base for favorite lists laid out as an image flow inside a pull-to-refresh scroll view and
 * driven by a FavoriteFlowAdapter. bindViews inflates the flow and sets up the footer. setCallback
 * then attaches the refresh listener and creates the adapter, which refreshData, refreshContent
 * and notifyDataChanged use without a null check, so it must run first. Scrolling asks the adapter
 * to refresh, notifyDataChanged rebuilds the flow from items, and the lifecycle methods resume,
 * pause and destroy the adapter.
 */
package com.ss.android.article.base.activity;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.StringPairCallback;
import com.ss.android.article.base.imageflower.FavoriteFlowAdapter;
import com.ss.android.common.pulltorefresh.PullableScrollView;
import com.ss.android.common.ui.view.FlowListener;
import com.ss.android.common.ui.view.FlowScrollView;
import com.ss.android.sdk.ContentType;

public abstract class BaseFlowScrollFragment extends BaseListFragment implements FlowListener {

    protected PullableScrollView scrollView;
    protected FlowScrollView flowScrollView;

    protected FavoriteFlowAdapter imageFlower = null;

    protected BaseFlowScrollFragment(int listType, ContentType category) {
        super(listType, category);
    }

    @Override
    public void onFlowScroll(int scrollX, int scrollY, int oldX, int oldY, int maxScrollX) {
        // The null check covers scroll events before setCallback and after onDestroy.
        if (imageFlower != null) {
            imageFlower.scheduleRefresh();
        }
    }

    @Override
    protected void bindViews(View view, LayoutInflater inflater) {
        scrollView = (PullableScrollView) view.findViewById(R.id.listview);
        // The flow is inflated with no parent and then placed inside the pullable scroll view.
        flowScrollView = (FlowScrollView) inflater.inflate(R.layout.flow_pipe, null);
        scrollView.setScrollView(flowScrollView);
        flowScrollView.setFLowListener(this);
        View listFooterView = view.findViewById(R.id.list_footer);
        footLoadingView = (TextView) listFooterView.findViewById(R.id.ss_text);
        View footerContent = listFooterView.findViewById(R.id.ss_footer_content);
        loadingHolder = new LoadHolder(this, footerContent);
        loadingHolder.hideContent();
    }

    @Override
    protected void setCallback(StringPairCallback callback) {
        scrollView.setOnRefreshListener(new FlowRefreshListener(this));
        // Needs the fragment's view to exist already. The callback argument is not used here.
        imageFlower = new FavoriteFlowAdapter(activity, this, getView());
    }

    /**
     * Unlike the ListView variant, a pull moves the flow back to its first item before loading.
     */
    protected void refreshData(boolean refreshing) {
        if (refreshing) {
            imageFlower.scrollToItemOrDelay(0, false);
        }

        if (loading) {
            showNotifyText(getString(R.string.ss_hint_loading), true);
            if (!refreshing) {
                scrollView.onRefreshComplete();
            }
        } else {
            this.refreshing = true;
            loadData();
        }
    }

    public void notifyActivityEmpty(boolean force) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof FavoriteActivity && (!isHidden() || force)) {
            FavoriteActivity a = (FavoriteActivity) activity;
            a.setEditable(!items.isEmpty(), force);
        }
    }

    @Override
    protected void refreshContent() {
        notifyDataChanged();
    }

    @Override
    protected void refreshView() {
        scrollView.onRefreshComplete();
    }

    /**
     * All views are recycled and the whole items list is added again, so this is a full rebuild
     * rather than an append.
     */
    @Override
    protected void notifyDataChanged() {
        imageFlower.recycleViews();

        imageFlower.addItems(items);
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
    }

    @Override
    public void loadMoreIfNeeded() {
        // Loads only when idle, and then if the list is empty or either the hasMore or the enabled
        // flag is set.
        if (!loading && (items.isEmpty() ||
                pageState.hasMore ||
                pageState.enabled)) {
            loadData();
        }
    }

    @Override
    public int getLoadMoreThreshold() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageFlower != null) {
            imageFlower.destroy();
        }
        // Cleared so that later scroll, resume and stop calls skip the adapter.
        imageFlower = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (imageFlower != null) {
            imageFlower.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (imageFlower != null) {
            imageFlower.pause();
        }
    }
}
