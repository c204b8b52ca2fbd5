/*
 * Base for favorite lists shown in a pull-to-refresh ListView. bindViews finds the list and adds a
 * loading footer, then setCallback builds the adapter and attaches the refresh and load-more
 * listeners, so bindViews must run before setCallback. refreshData starts a load unless one is
 * running, and notifyDataChanged pushes the shared items list into the adapter and switches the
 * empty view. When the host is a FavoriteActivity, it is told whether this list has items so it
 * can allow editing.
 */
package com.ss.android.article.base.activity;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.EssayImageListAdapter;
import com.ss.android.article.base.app.StringPairCallback;
import com.ss.android.sdk.ContentType;

public abstract class BaseArticleListFragment extends BaseListFragment {
    protected EssayImageListAdapter adapter;
    protected ListView listView;

    protected PullToRefreshListView pullListView;

    protected BaseArticleListFragment(int listType, ContentType category) {
        super(listType, category);
    }

    /**
     * Scrolls only when the item lies outside the visible rows. The adapter maps the item index to
     * a row, then the header count is added. Example: item 3 maps to row 3, plus 1 header gives 4;
     * with rows 0 to 4 visible, 4 is not below 0 but is at least the last visible row 4, so the
     * list jumps to row 4.
     */
    protected void scrollToItem(final int position) {
        if (adapter == null || (position < 0 || position >= items.size())) {
            return;
        }
        int listPosition = adapter.toListPosition(position);
        // A negative row means the adapter has no row for this item.
        if (listPosition < 0) {
            return;
        }
        listPosition += listView.getHeaderViewsCount();
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        if ((listPosition < firstPosition) ||
                (listPosition >= lastPosition && listPosition < listView.getCount())) {
            listView.setSelection(listPosition);
        }
    }

    @Override
    protected void bindViews(View view, LayoutInflater inflater) {
        pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        listView = pullListView.getRefreshableView();
        View listFooterView = inflater.inflate(R.layout.list_footer, listView, false);
        footLoadingView = (TextView) listFooterView.findViewById(R.id.ss_text);
        View footerContent = listFooterView.findViewById(R.id.ss_footer_content);
        loadingHolder = new LoadHolder(this, footerContent);
        // The footer is not selectable, and it is added here, before setCallback calls setAdapter,
        // because older ListView versions reject a footer added after the adapter is set.
        listView.addFooterView(listFooterView, null, false);
        loadingHolder.hideContent();
    }

    @Override
    protected void setCallback(StringPairCallback callback) {
        // The cast needs any createAdapter override to return an EssayImageListAdapter or a
        // subclass of it.
        adapter = (EssayImageListAdapter) createAdapter(callback);
        registerAdapter(adapter);
        listView.setRecyclerListener(adapter);
        listView.setAdapter(adapter);
        adapter.setCategory(category);
        adapter.setListView(listView);
        pullListView.setOnRefreshListener(new ArticleListRefreshListener(this));
        listView.setOnScrollListener(new ArticleListLoadMoreScrollListener(this));
    }

    protected BaseAdapter createAdapter(final StringPairCallback callback) {
        return new EssayImageListAdapter(getActivity(), this, callback, this,
                                         this.loader, this.listSource,
                                         this.lifecycleHelper, supportsRefresh());
    }

    /**
     * A pull (refreshing true) first moves the list to the top. If a load is running, only a
     * loading notice is shown, and for a non-pull call the refresh indicator is closed. Otherwise
     * the refreshing flag is set before loadData runs.
     */
    protected void refreshData(boolean refreshing) {
        if (refreshing) {
            pullListView.l();
            listView.setSelection(0);
        }

        if (loading) {
            showNotifyText(getString(R.string.ss_hint_loading), true);
            if (!refreshing) {
                pullListView.onRefreshComplete();
            }
        } else {
            this.refreshing = true;
            loadData();
        }
    }

    /**
     * force notifies the activity even while this fragment is hidden.
     */
    public void notifyActivityEmpty(boolean force) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof FavoriteActivity &&
                (!isHidden() || force)) {
            FavoriteActivity a = (FavoriteActivity) activity;
            a.setEditable(!items.isEmpty(), force);
        }
    }

    @Override
    protected void refreshContent() {
        if (adapter!= null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void refreshView() {
        if (isReady()) {
            pullListView.onRefreshComplete();
        }
    }

    @Override
    protected void notifyDataChanged() {
        // Needs the adapter created in setCallback, or this line throws.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        updateEmptyView();
    }

    /**
     * supportsRefresh picks the view: emptyView, which also updates the activity's edit state, or
     * recentEmptyView, which does not.
     */
    protected void updateEmptyView() {
        if (supportsRefresh()) {
            if (items.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            notifyActivityEmpty(false);
        } else {
            if (items.isEmpty()) {
                recentEmptyView.setVisibility(View.VISIBLE);
            } else {
                recentEmptyView.setVisibility(View.GONE);
            }
        }
    }
}
