/*
 * Base for subscriber list screens that are fed by a DataLoader. The loader holds the items, and
 * AbstractSubscribersScrollListener pages through it when the list is scrolled to the end. The
 * refresh paths restart the loader only when it is idle. subscriberList and adapter are not set in
 * this class, yet onResume, onVisible and getDataCount dereference them without checks, so a
 * subclass must assign both first. onDestroy detaches this fragment from the loader's listeners.
 */
package com.ss.android.article.base.activity.profile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.social.SocialListAdapter;
import com.ss.android.sdk.app.DataLoader;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.feed.BaseItem;

import java.util.List;

public abstract class AbstractSubscribersFragment extends SocialListBaseFragment {

    protected SocialListAdapter adapter;
    protected DataLoader subscriberList;
    protected long userId = 0;

    /**
     * Repaints the root, error view and pull-header text only when night mode differs from the
     * last value applied. The adapter is then notified so that its rows redraw in the new theme.
     */
    private void initViews() {
        Context activity = getActivity();
        if (activity == null) {
            return;
        }
        if (nightMode != appManager.isNightMode()) {
            nightMode = appManager.isNightMode();
            Resources res = activity.getResources();
            rootView.setBackgroundColor(res.getColor(ThemeUtils.getThemedResId(R.color.activity_bg_color, nightMode)));
            errorView.setBackgroundColor(res.getColor(ThemeUtils.getThemedResId(R.color.activity_bg_color, nightMode)));
            pullRefreshList.getLoadingLayoutProxy().setTextColor(res.getColor(
                    ThemeUtils.getThemedResId(R.color.pull_list_head_text, nightMode)));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setupList() {
        listView.setOnScrollListener(new AbstractSubscribersScrollListener(this));
    }

    @Override
    public void onVisible() {
        adapter.setData(subscriberList.getItems());
    }

    /**
     * Marks every loaded item as not resumed by clearing its flag. The loader is not asked for
     * anything here.
     */
    @Override
    public void loadData() {
        List items = subscriberList.getItems();
        for (int i = 0, size = items.size(); i < size; i++) {
            BaseItem item = (BaseItem) items.get(i);
            item.resumed = false;
        }
    }

    @Override
    public void reloadData() {
        // A loader that is already loading is left alone, so a second refresh never overlaps a
        // running one.
        if (subscriberList != null && !subscriberList.isLoading()) {
            subscriberList.refresh();
        }
    }

    @Override
    public boolean isNeedLogin() {
        return subscriberList.isLoading();
    }

    @Override
    public int getDataCount() {
        return subscriberList.getItems().size();
    }

    /**
     * refreshing is set even when the loader is busy. Only an idle loader is restarted, after the
     * list is scrolled to the top and the progress bar is shown.
     */
    public void initContext() {
        refreshing = true;
        if (!subscriberList.isLoading()) {
            pullRefreshList.l();
            listView.setSelection(0);
            progressBar.setVisibility(View.VISIBLE);
            subscriberList.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriberList != null) {
            subscriberList.removeListener(this);
        }
    }

    @Override
    public void onResume() {
        subscriberList.loadInitialIfEmpty();
        super.onResume();
        initViews();
    }
}
