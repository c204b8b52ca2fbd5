/*
 * Lists the subscribers of one user, or the current account's subscriptions when the argument user
 * id is 0, through the DataLoader chosen in initialize. The fragment registers as the loader's
 * listener. Changes arrive in onListChanged, which can push the loader's total to a parent tab.
 * setupList gives the list a click handler, pull-to-refresh and scroll paging. Refreshes start
 * only when the loader is idle, and onDestroy removes the listener that initialize added.
 */
package com.ss.android.article.base.activity.profile;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.app.DataLoader;
import com.ss.android.sdk.app.ThemeUtils;

public class SubscribersFragment extends SocialListBaseFragment {

    protected com.ss.android.article.base.app.social.FriendListAdapter adapter;
    protected DataLoader subscriberList;
    protected long userId = 0;

    /**
     * Repaints backgrounds and pull-header text only when night mode has changed since the last
     * call, then notifies the adapter so its rows redraw in the new theme.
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

    /**
     * State 1 shows the nosubscribe_loading image and state 2 the no-network image, both with the
     * error button hidden. Other states change nothing here.
     */
    @Override
    public void showState(int state) {
        boolean nightMode = appManager.isNightMode();
        switch (state) {
            case 1:
                errorImage.setImageResource(
                        ThemeUtils.getThemedResId(R.drawable.nosubscribe_loading, nightMode));
                errorButton.setVisibility(View.GONE);
                break;
            case 2:
                errorImage.setImageResource(
                        ThemeUtils.getThemedResId(R.drawable.social_error_tip_no_network, nightMode));
                errorButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Without arguments or the key, the id defaults to 1, not 0. Id 0 selects the current
     * account's subscription list, requires login and leaves userId at 0. Any other id, such as
     * 42, is stored and gets its own loader. The listener added here is removed in onDestroy.
     */
    @Override
    public void initialize(BaseAppData appData) {
        long user_id = 1;
        Bundle bu = getArguments();
        if (bu != null) {
            user_id = bu.getLong("bundle_user_id", 1);
        }
        if (user_id == 0) {
            subscriberList = ArticleAppData.getAppData().getSubscribeUserListManager(context);
            loginRequired = true;
        } else {
            userId = user_id;
            subscriberList = ArticleAppData.getAppData().createUserListLoader(context, userId);

            loginRequired = false;
        }
        subscriberList.addListener(this);
        sourceFlag = true;
        logEvent("subscribers_enter");
    }

    /**
     * Events of this screen are logged under the friends category.
     */
    @Override
    protected void logEvent(String tag) {
        EventLogger.onEvent(context, "friends", tag);
    }

    /**
     * After the base handling, a failed load on an active fragment reports the loader's total as
     * tab 3's count to a parent FriendTabsFragment. This step is skipped when userId is 0.
     */
    @Override
    public void onListChanged(boolean loadSuccess, boolean hasLoadException, int dataCount) {
        super.onListChanged(loadSuccess, hasLoadException, dataCount);
        if (!loadSuccess && isFragmentActive()) {
            Fragment supportFragment = getParentFragment();
            if (userId > 0 && supportFragment != null && supportFragment instanceof FriendTabsFragment) {
                if (subscriberList != null) {
                    ((FriendTabsFragment) supportFragment).setTabCount(3, subscriberList.getTotal());
                }
            }
        }
    }

    /**
     * Creates the adapter and attaches it and the three listeners. onVisible and initViews
     * dereference this adapter, so this must run before them.
     */
    @Override
    public void setupList() {
        adapter = new com.ss.android.article.base.app.social.FriendListAdapter(context, rootView, this);
        registerAdapter(adapter);
        listView.setAdapter(adapter);
        listView.setRecyclerListener(adapter);
        listView.setOnItemClickListener(new SubscribersItemClickListener(this));
        pullRefreshList.setOnRefreshListener(new SubscribersRefreshListener(this));
        listView.setOnScrollListener(new SubscribersScrollListener(this));
    }

    @Override
    public void onVisible() {
        adapter.setItems(subscriberList.getItems());
    }

    @Override
    public void loadData() {

    }

    @Override
    public void reloadData() {
        // Refreshes only an idle loader, so a running load is never restarted.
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
