package com.ss.android.article.base.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.HistoryAutoCompleteTextView;
import com.ss.android.article.base.app.SuggestionAdapter;
import com.ss.android.article.base.app.SuggestionListener;
import com.ss.android.article.base.app.social.SearchPage;
import com.ss.android.article.base.app.social.SearchPageListener;
import com.ss.android.article.base.app.social.SearchPageState;
import com.ss.android.article.base.app.social.SearchResultListener;
import com.ss.android.article.base.app.social.SearchTask;
import com.ss.android.article.base.app.social.SocialListAdapter;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.ListMerger;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * User search screen. Results are paged 20 at a time. Stale responses are dropped by matching
 * requestId.
 */
public class SearchUserFragment extends BaseFragment2 implements
        SearchResultListener, SuggestionListener {

    protected Context context;
    protected InputMethodManager inputMethodManager;
    /**
     * Incremented for each new request and to cancel an old one. Only a response carrying the
     * current value is applied.
     */
    protected int requestId = 0;
    private boolean firstResume = true;
    private boolean resultClicked = false;
    protected boolean nightMode = false;

    protected final List results = new ArrayList();
    protected SocialListAdapter adapter;
    protected final SearchPageState pageState = new SearchPageState();
    protected final SearchPageListener pageListener = new SearchPageListener(this);

    protected View rootView;
    protected View notifyView;
    protected TextView notifyText;
    protected View notifyCancelLayout;
    protected TextView notifyCancelText;

    protected TextView footerLoadingText;
    protected TextView footerMoreText;

    protected HistoryAutoCompleteTextView searchInput;
    protected View loadingView;
    protected ImageView cancelButton;
    protected ImageView searchButton;
    protected ImageView loadingIcon;

    protected PullToRefreshListView pullListView;
    protected ListView listView;

    protected SearchFooterHolder footerHolder;

    private String keyword;
    protected SuggestionAdapter suggestionAdapter;
    protected boolean loading = false;
    protected boolean needRefresh = false;
    protected NetworkMonitor networkHelper;

    protected ArticleAppData appManager;
    protected View notifyDivider;

    protected Runnable hideNotifyRunnable = new HideNotifyRunnable(this);

    protected void showNotifyResId(int notify_message) {
        showNotifyResIdAutoHide(notify_message, true);
    }

    /**
     * Shows the notify bar. Does nothing if the view is gone, or if there is neither a string nor
     * a positive resource id. The text string wins over the resource id.
     */
    protected void showNotifyInternal(final int id, String notifyMessage,
            int notifyResId, boolean autoHide, long delayMillis,
            boolean hasCancel, int cancelRes) {
        if (!isViewValid() || notifyView == null) {
            return;
        }
        if (notifyMessage == null && notifyResId <= 0) {
            return;
        }

        notifyView.setTag(Integer.valueOf(id));
        // Cancels any pending hide, so a new message is not cut short by the timer of an earlier
        // one.
        notifyView.removeCallbacks(hideNotifyRunnable);
        if (notifyMessage != null) {
            notifyText.setText(notifyMessage);
        } else {
            notifyText.setText(notifyResId);
        }
        notifyCancelLayout.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        if (hasCancel) {
            if (cancelRes == 0) {
                // A cancelRes of 0 means use the default close label.
                cancelRes = R.string.label_cancel_close;
            }
            notifyCancelText.setText(cancelRes);
        }
        notifyView.setVisibility(View.VISIBLE);
        if (autoHide) {
            notifyView.postDelayed(hideNotifyRunnable, delayMillis);
        }
    }

    protected void showNotifyResIdAutoHide(int notifyMessage, boolean autoHide) {
        showNotifyInternal(0, null, notifyMessage, autoHide, 1500, false, 0);
    }

    protected void applyTheme(Resources res, boolean nightMode) {

        ViewUtils.setBackgroundResource(notifyView, ThemeUtils.getThemedResId(R.drawable.bg_notify, nightMode));
        if (notifyDivider != null) {
            ViewUtils.setBackgroundResource(notifyDivider, ThemeUtils.getThemedResId(R.color.notify_view_divider, nightMode));
        }
        notifyText.setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.list_notify_text, nightMode)));
        notifyCancelText.setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.list_notify_text, nightMode)));
        footerLoadingText.setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.list_foot_loading, nightMode)));
        pullListView.getLoadingLayoutProxy().setTextColor(
                res.getColor(ThemeUtils.getThemedResId(R.color.pull_list_head_text, nightMode)));
        loadingIcon.setImageResource(ThemeUtils.getThemedResId(R.drawable.detail_loading, nightMode));
        cancelButton.setImageResource(ThemeUtils.getThemedResId(R.drawable.ic_close, nightMode));
        searchButton.setImageResource(ThemeUtils.getThemedResId(R.drawable.ic_search, nightMode));
        searchInput.setTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.search_text, nightMode)));
        searchInput.setHintTextColor(res.getColor(ThemeUtils.getThemedResId(R.color.search_text_hint, nightMode)));
    }

    protected void logEvent(String tag) {
        EventLogger.onEvent(getActivity(), "search_tab", tag);
    }

    protected void showNotifyText(String text, boolean autoHide) {
        showNotifyInternal(0, text, 0, autoHide, 1500, false, 0);
    }

    public void setLoadingState(boolean isLoading) {
        this.loading = isLoading;
        if (searchInput != null) {
            searchInput.setIsLoading(isLoading);
        }
    }

    @Override
    public void onSearchResult(boolean success, SearchPage result) {
        // Ignores results after the view is gone and results for superseded requests.
        if (isViewValid() && result != null && requestId == result.requestId) {
            setLoadingState(false);
            footerHolder.hideContent();
            loadingView.setVisibility(View.INVISIBLE);
            boolean head;
            if (success) {
                List newData = result.results;
                List mergedData = new ArrayList();
                // First page: the list is replaced, not merged, and the view scrolls to the top.
                if (needRefresh) {
                    resultClicked = false;
                    needRefresh = false;
                    head = true;
                    mergedData = newData;
                    pullListView.j();
                    results.clear();
                    if (newData.isEmpty()) {
                        showNotifyResId(R.string.search_no_result);
                    } else if (result.totalCount > 0) {
                        String countMsg = String.format(getString(R.string.search_count_fmt),
                                result.totalCount);
                        showNotifyMessage(countMsg);
                    }
                    pageState.hasMore = result.hasMore;
                    pageState.total = result.totalCount;
                    // An empty first page resets paging, so load-more stops.
                    if (newData.isEmpty()) {
                        pageState.hasMore = false;
                        pageState.offset = 0;
                        pageState.total = 0;
                    } else {
                        pageState.offset = result.nextOffset;
                    }
                } else {
                    head = false;
                    // Later pages drop entries already shown, via mergeUnique.
                    mergedData = ListMerger.mergeUnique(results, newData);
                    pageState.hasMore = result.hasMore;
                    pageState.total = result.totalCount;
                    if (mergedData.isEmpty()) {
                        pageState.hasMore = false;
                        pageState.total = 0;
                    }
                    // Adds to the offset rather than replacing it, unlike the first page.
                    pageState.offset += result.nextOffset;
                }
                if (pageState.hasMore) {
                    footerHolder.showMoreButton();
                }
                if (!mergedData.isEmpty()) {
                    results.addAll(mergedData);
                }
                refreshAdapter();
                if (head) {
                    listView.setSelection(0);
                }
            } else {
                int messageRes = AppUtil.getErrorMessageRes(result.errorCode);
                showNotifyResId(messageRes);
                // On failure, only a first-page request needs the pull header closed.
                if (needRefresh) {
                    needRefresh = false;
                    pullListView.j();
                }
            }
        }
    }

    void logNoClick() {
        if (!results.isEmpty()) {
            if (!resultClicked) {
                logEvent("no_click");
            }
        }
    }

    void doSearch(String k) {
        searchInput.dismissDropDown();
        // An empty argument means the text box; the typed text is trimmed.
        if (StringUtils.isEmpty(k)) {
            k = searchInput.getText().toString().trim();
        }
        if (k.length() <= 0) {
            return;
        }
        // The same keyword while loading only shows a hint. A different keyword cancels the old
        // search by bumping requestId.
        if (loading) {
            if (k.equals(keyword)) {
                showNotifyResId(R.string.ss_hint_loading);
                return;
            }
            setLoadingState(false);
            requestId++; // 终止上一次搜索
        }
        if (!results.isEmpty()) {
            results.clear();
            refreshAdapter();
        }
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        keyword = k;
        saveSearchHistory(keyword);
        loadSearchResults();
    }

    public void checkNightMode() {
        if (!isViewValid()) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        boolean nightMode = appManager.isNightMode();
        if (this.nightMode != nightMode) {
            this.nightMode = nightMode;
            Resources res = activity.getResources();
            applyTheme(res, nightMode);
        }
    }

    public void saveSearchHistory(String word) {
        if (StringUtils.isEmpty(word)) {
            return;
        }
        ArticleCache.getInstance(context).insertSearchWord(1, word,
                System.currentTimeMillis());
    }

    void onInputChanged() {
        String text = searchInput.getText().toString();
        boolean empty = text.trim().length() <= 0;
        searchButton.setEnabled(!empty);
        // Clearing the box cancels any search in flight and empties the results.
        if (StringUtils.isEmpty(text)) {
            keyword = "";
            if (loading) {
                requestId++; // 终止上一次搜索
                setLoadingState(false);
            }
            if (!results.isEmpty()) {
                results.clear();
                refreshAdapter();
            }
            loadingView.setVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.INVISIBLE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    protected void showNotifyMessage(String notifyMessage) {
        showNotifyText(notifyMessage, true);
    }

    void clearInput() {
        searchInput.setText("");
        inputMethodManager.showSoftInput(searchInput, 0);
    }

    /**
     * Triggered by scrolling. It auto-loads only when the network monitor allows it; otherwise it
     * offers a tap-to-load footer when online.
     */
    void loadMore() {
        if (loading) {
            return;
        }
        footerHolder.hideContent();
        if (pageState.hasMore) {
            if (networkHelper.isWifi()) {
                loadSearchResults();
            } else if (networkHelper.isConnected() && pageState.hasMore) {
                footerHolder.showMoreButton();
            }
        }
    }

    protected void refreshAdapter() {
        if (adapter != null) {
            adapter.setData(results);

        }
        if (results.isEmpty()) {
            footerHolder.hideContent();
        }
    }

    @Override
    public void onSuggestionClick(String item) {
        if (!StringUtils.isEmpty(item)) {
            doSearch(item);
            searchInput.setText(item);
            searchInput.setSelection((item == null ? 0 : item.length()));
        }
    }

    /**
     * Empty results mean a first page from offset 0. Otherwise the next page starts at
     * pageState.offset.
     */
    protected void loadSearchResults() {
        if (results == null) {
            return;
        }
        if (StringUtils.isEmpty(keyword)) {
            if (pullListView.i()) {
                pullListView.j();
            }
            return;
        }
        if (loading) {
            showNotifyResId(R.string.ss_hint_loading);
            return;
        }
        hideNotify();
        // needRefresh is set only for an empty list, so it marks a first-page load.
        if (results.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (results.isEmpty()) {
            needRefresh = true;
        }
        if (!networkHelper.isConnected()) {
            footerHolder.hideContent();
            loadingView.setVisibility(View.INVISIBLE);
            if (needRefresh) {
                pullListView.j();
            }
            showNotifyText(getString(R.string.network_unavailable), true);
            return;
        }

        // Stops when there are no more pages to fetch.
        if (!needRefresh && !pageState.hasMore) {
            return;
        }

        if (!needRefresh) {
            logEvent("load_more");
        }

        if (needRefresh && !pullListView.i()) {
            pullListView.l();
        }

        setLoadingState(true);
        // Each request gets a new id, so any older response is ignored.
        requestId++;
        if (!results.isEmpty() && !needRefresh) {
            footerHolder.showLoading();
        }
        int offset = needRefresh ? 0 : pageState.offset;
        SearchPage searchPage = new SearchPage(requestId, keyword, offset, 20, 0);
        final FragmentActivity activity = getActivity();
        new SearchTask(activity, pageListener, searchPage).execute();
    }

    @Override
    public void onEventReported(String tag) {
        logEvent(tag);
    }

    protected void hideNotify() {
        if (!isViewValid() || notifyView == null) {
            return;
        }
        notifyView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        firstResume = true;
        setLoadingState(false);
        appManager = ArticleAppData.getAppData();
        results.clear();
        pageState.reset();
        needRefresh = false;
        // Bumps the id so responses begun before re-creation are ignored.
        requestId++;
        networkHelper = new NetworkMonitor(getActivity());
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        adapter = new SocialListAdapter(context, 7,
                rootView, this);
        registerAdapter(adapter);
        listView.setAdapter(adapter);
        listView.setRecyclerListener(adapter);
        pullListView.setMode(Mode.DISABLED);
        listView.setOnScrollListener(new SearchScrollListener(this));
        suggestionAdapter = new SuggestionAdapter(context, 1, this);
        searchInput.setAdapter(suggestionAdapter);
        // Suggestions start after one character.
        searchInput.setThreshold(1);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.setOnClickListener(new SearchTextClickListener(this));
        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        cancelButton.setOnClickListener(new CancelSearchClickListener(this));
        onInputChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.user_search_fragment, container, false);
        rootView = root;
        notifyView = root.findViewById(R.id.notify_view);
        notifyText = (TextView) notifyView.findViewById(R.id.notify_view_text);
        notifyCancelLayout = notifyView.findViewById(R.id.notify_view_cancel_layout);
        notifyDivider = notifyView.findViewById(R.id.notify_view_divider);
        notifyCancelText = (TextView) notifyView.findViewById(R.id.notify_view_cancel);

        pullListView = (PullToRefreshListView) root.findViewById(R.id.listview);
        pullListView.setScrollingWhileRefreshingEnabled(true);
        listView = pullListView.getRefreshableView();

        View footerLayout = inflater.inflate(R.layout.list_footer, listView, false);

        footerLoadingText = (TextView) footerLayout.findViewById(R.id.ss_text);
        footerMoreText = (TextView) footerLayout.findViewById(R.id.ss_more);
        View ss_footer_content = footerLayout.findViewById(R.id.ss_footer_content);
        footerHolder = new SearchFooterHolder(this, ss_footer_content);
        // The footer is not selectable. It starts hidden until there is more to load.
        listView.addFooterView(footerLayout, null, false);
        footerHolder.hideContent();
        loadingView = root.findViewById(R.id.loading_view);
        loadingIcon = (ImageView) root.findViewById(R.id.loading_icon);
        searchInput = (HistoryAutoCompleteTextView) root.findViewById(R.id.search_input);
        cancelButton = (ImageView) root.findViewById(R.id.cancel_search);
        searchButton = (ImageView) root.findViewById(R.id.btn_search);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // "enter" is logged once per activity creation, not on every resume.
        if (firstResume) {
            logEvent("enter");
            firstResume = false;
        }
        this.checkNightMode();
    }

    @Override
    public void onClearHistory() {
        searchInput.dismissDropDown();
        ArticleCache.getInstance(context).clearSearchWords(1);
    }
}
