package com.ss.android.article.base.activity.profile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.app.AccountListener;
import com.ss.android.sdk.app.LoginStateListener;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

/**
 * Shared list screen: a pull-to-refresh list, an error view, login-state handling, and mapping of
 * load results to shown states.
 */
public abstract class SocialListBaseFragment extends BaseFragment2 implements
        AccountListener, LoginStateListener {

    protected Context context;
    protected View rootView;
    protected ArticleAppData appManager;
    protected SpipeData accountManager;
    protected boolean nightMode = false;
    protected boolean refreshing = false;
    protected PullToRefreshListView pullRefreshList;
    protected ListView listView;
    protected View normalView;
    protected ImageView errorImage;
    protected TextView errorButton;
    protected ProgressBar progressBar;
    protected View errorView;
    private boolean firstLoad = true;
    protected boolean loginRequired = false;
    protected boolean loadingInProgress = false;
    protected boolean sourceFlag = false;

    private void initContext() {
        context = getActivity();
        appManager = ArticleAppData.getAppData();
        accountManager = SpipeData.getInstance();
        SpipeData.getInstance().addLoginListener(this);
        // Subclasses create the loader here, so it must run before isNeedLogin and before
        // setupList in initViews.
        initialize(appManager);
        loadingInProgress = isNeedLogin();
    }

    private void initViews() {
        normalView = rootView.findViewById(R.id.social_list_normal);
        pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.social_list_list);
        listView = pullRefreshList.getRefreshableView();
        progressBar = (ProgressBar) rootView.findViewById(R.id.social_list_progress);

        // The error view must exist before setupList, because subclasses adjust it there.
        initErrorView();
        setupList();
    }

    private void initErrorView() {
        errorView = rootView.findViewById(R.id.social_list_error);
        errorView.setVisibility(View.GONE);

        // Zero or negative means no override, so the layout's own styling stays.
        if (getErrorBackgroundRes() > 0) {
            errorView.setBackgroundResource(getErrorBackgroundRes());
        }

        errorImage = (ImageView) errorView.findViewById(R.id.social_error_tip);
        errorButton = (TextView) errorView.findViewById(R.id.social_error_button);
        errorView.setOnClickListener(new EmptyClickListener(this));

        if (getErrorTextColorRes() > 0) {
            ColorStateList colorStateList = context.getResources().getColorStateList(
                    getErrorTextColorRes());
            errorButton.setTextColor(colorStateList);
        }

        if (getErrorButtonBackgroundRes() > 0) {
            errorButton.setBackgroundResource(getErrorButtonBackgroundRes());
        }
    }

    private void showErrorView() {
        normalView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public abstract void showState(int state);

    protected void openProfile(long userId, String name, String avatarUrl) {
        FragmentActivity activity = getActivity();
        if (activity != null)
            appManager.openProfile(activity, userId, name, avatarUrl, sourceFlag);
    }

    public abstract void initialize(BaseAppData baseAppData);

    protected void logEvent(String tag) {
        EventLogger.log(context, "friends", tag);
    }

    @Override
    public void onStatus(boolean login, int platform) {
        if (isFragmentActive()) {
            reloadData();
        }
    }

    @Override
    public void onListChanged(boolean isLoading, boolean success, int errorType) {
        if (isLoading || !isFragmentActive()) {
            return;
        }

        progressBar.setVisibility(View.GONE);
        // Ends the pull animation only when a pull started this load.
        if (refreshing) {
            pullRefreshList.j();
            refreshing = false;
        }

        // The first completed load also triggers loadData, once.
        if (firstLoad) {
            loadData();
            firstLoad = false;
        }

        if (success) {
            onVisible();
        }

        // Error 12 is a network failure, shown only if the list is empty; 14, 15 and 18 always
        // show a failure state; 105 is not logged in, shown only when login is required. Each
        // shown case returns early.
        switch (errorType) {
            case 12:
                if (getDataCount() == 0) {
                    showErrorView();
                    showState(2);
                    ViewUtils.showToast(context, R.string.social_toast_no_network);
                    loadingInProgress = false;
                    return;
                }
                break;
            case 14:
            case 15:
            case 18:
                showState(4);
                ViewUtils.showToast(context, R.string.social_toast_fail_action);
                loadingInProgress = false;
                return;
            case 105:
                // not logged in
                if (loginRequired) {
                    showErrorView();
                    errorImage.setImageResource(ThemeUtils.getThemedRes(R.drawable.nologin_loading, nightMode));
                    errorButton.setText(R.string.social_error_login);
                    errorButton.setOnClickListener(new ProfileLoginClickListener(this));
                    loadingInProgress = false;
                    return;
                }
                break;
            default:
                break;
        }

        // Without a special error, an empty list shows state 1 and any data shows the list.
        if (getDataCount() == 0) {
            showErrorView();
            showState(1);
        } else {
            showListView();
        }
        loadingInProgress = false;
    }

    public abstract void setupList();

    protected int getLayoutResId() {
        return R.layout.social_list_fragment;
    }

    public abstract void onVisible();

    public abstract void reloadData();

    protected void showListView() {
        normalView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    public int getErrorBackgroundRes() {
        return 0;
    }

    public int getErrorTextColorRes() {
        return 0;
    }

    public int getErrorButtonBackgroundRes() {
        return 0;
    }

    public abstract boolean isNeedLogin();

    public abstract int getDataCount();

    public abstract void loadData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initContext();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout params of the layout are dropped.
        rootView = inflater.inflate(getLayoutResId(), null);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume replays a finished load, with error 105 when logged out, so the view
        // matches the current login state.
        if (SpipeData.getInstance().isLoggedIn()) {
            onListChanged(isNeedLogin(), true, 0);
        } else {
            onListChanged(isNeedLogin(), true, 105);
        }
    }
}
