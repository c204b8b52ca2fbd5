package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.ss.android.article.base.ArticleListUtils;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ArticleAdapter;
import com.ss.android.article.base.app.ArticleEntry;
import com.ss.android.article.base.app.ArticleQueryTask;
import com.ss.android.article.base.app.FetchResult;
import com.ss.android.article.base.app.HistoryAutoCompleteTextView;
import com.ss.android.article.base.app.HotwordListener;
import com.ss.android.article.base.app.HotwordManager;
import com.ss.android.article.base.app.ListState;
import com.ss.android.article.base.app.ResultListener;
import com.ss.android.article.base.app.SuggestionAdapter;
import com.ss.android.article.base.app.SuggestionListener;
import com.ss.android.article.base.app.WeakHandler;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.logger.DeviceInfo;
import com.ss.android.common.ui.view.WrapLineFlowLayout;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Search screen: keyword input with suggestions, a hotword cloud when the input is empty, and a
 * paged result list fed by ArticleQueryTask through loadCallback.
 */
public class SearchFragment extends TtsArticleListFragment implements ResultListener, HotwordListener,
        SuggestionListener {

    private boolean firstResume = true;

    private String initialKeyword = null;

    private String fromSource = null;

    private boolean itemClicked = false;

    /**
     * Request generation counter. Each request carries the value as its id, and onResult drops any
     * result whose id no longer matches, so bumping page cancels whatever is in flight.
     */
    protected int page = 0;

    private String keyword;

    protected boolean returnedFromDetail = false;

    protected LayoutInflater inflater;

    protected WrapLineFlowLayout hotwordLayout;

    protected LinkedList hotwordViews = new LinkedList();

    private HotwordManager hotwordManager = null;

    protected SuggestionAdapter suggestionAdapter;

    protected InputMethodManager inputMethodManager;

    protected HistoryAutoCompleteTextView searchInput;

    protected ImageView searchButton;

    protected ImageView cancelButton;

    protected View searchLayout;

    protected View searchBgLayout;

    protected View emptyView;

    protected View loadingView;

    protected ImageView loadingIcon;

    protected ImageView noResultImage;

    protected TextView noResultFirstText;

    protected TextView noResultSecondText;

    /**
     * Results come back through this handler, which holds the fragment weakly, so a pending query
     * does not keep a closed screen alive.
     */
    protected final WeakHandler loadCallback = new WeakHandler(this);

    private android.view.View.OnClickListener hotwordClickListener = new HotwordClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment;
    }

    /**
     * Saves the current list as list type 3 before opening the detail screen, so the detail screen
     * can page through the same results. Request code 110 is matched in onActivityResult.
     */
    @Override
    protected void openArticle(int position, ArticleEntry entry, View view, boolean viewComments) {
        itemClicked = true;
        Activity activity = getActivity();
        if (activity != null && entry != null) {
            ArticleItem article = entry.article;
            trackEvent("click_" + position);
            int size = items.size();
            if (article != null) {
                logSearchEvent("click_" + size + "_" + position, article.itemId, keyword);
            }
            readTracker.count = position;
            readTracker.items = items;
            settings.putListState(readTracker, 3, null);
            Intent intent = new Intent(activity, DetailActivity.class);
            intent.putExtra("list_type", 3);
            intent.putExtra("keyword", keyword);
            intent.putExtra("view_comments", viewComments);
            startActivityForResult(intent, 110);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    protected void applyTheme(Resources resources, boolean isDayMode) {
        super.applyTheme(resources, isDayMode);
        loadingIcon.setImageResource(ThemeUtils.getResId(R.drawable.detail_loading, isDayMode));
        searchBgLayout.setBackgroundColor(resources.getColor(ThemeUtils.getResId(R.color.search_text_layout_bg, isDayMode)));
        ViewUtils.setBackgroundResource(searchLayout, ThemeUtils.getResId(R.drawable.search_layout_highlight, isDayMode));
        cancelButton.setImageResource(ThemeUtils.getResId(R.drawable.ic_close, isDayMode));
        searchButton.setImageResource(ThemeUtils.getResId(R.drawable.ic_search, isDayMode));
        searchInput.setDropDownBackgroundResource(ThemeUtils.getResId(R.color.suggestion_bg, isDayMode));
        searchInput.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.search_text, isDayMode)));
        searchInput.setHintTextColor(resources.getColor(ThemeUtils.getResId(R.color.search_text_hint, isDayMode)));
        int count = hotwordLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = hotwordLayout.getChildAt(i);
            Object tag = view.getTag();
            if (tag instanceof HotwordTag)
                applyHotwordTheme((HotwordTag) tag, (TextView) view, isDayMode);
        }

        suggestionAdapter.setResources(resources, isDayMode);
        noResultImage.setImageResource(ThemeUtils.getResId(R.drawable.ic_no_result, isDayMode));
        noResultFirstText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.no_result_text, isDayMode)));
        noResultSecondText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.no_result_text, isDayMode)));
    }

    /**
     * The selected flag stores the mode last applied, so a view is restyled only when the
     * day/night mode actually changes. A new tag starts false, so night mode is skipped on first
     * use and day mode is applied.
     */
    private void applyHotwordTheme(HotwordTag tag, TextView textView1, boolean isDayMode) {
        if (tag.selected != isDayMode) {
            tag.selected = isDayMode;
            ViewUtils.setBackgroundResource(textView1, ThemeUtils.getResId(R.drawable.hot_word_item, isDayMode));
            textView1.setTextColor(getResources().getColor(ThemeUtils.getResId(R.color.hotword_text, isDayMode)));
        }
    }

    @Override
    protected void trackEvent(String action) {
        String position = "search_tab";
        if ("content".equals(fromSource)) {
            position = "article_keyword_search";
        } else if ("tag".equals(fromSource)) {
            position = "article_tag_seach";
        }
        EventLogger.onEvent(getActivity(), position, action);
    }

    /**
     * Builds a label from the event prefix, a source suffix and the optional extra, e.g.
     * "click_20_3" from a hotword with keyword "k" becomes "click_20_3_hotword_k". An empty prefix
     * logs nothing, and an unrecognised non-empty source adds no suffix.
     */
    private void logSearchEvent(String position, long position2, String extra) {
        if (StringUtils.isEmpty(position))
            return;
        if ("content".equals(fromSource))
            position += "_keyword";
        else if ("tag".equals(fromSource))
            position += "_tag";
        else if ("hotword".equals(fromSource))
            position += "_hotword";
        else if (StringUtils.isEmpty(fromSource)) {
            position += "_tab";
        }
        String label = position;
        if (!StringUtils.isEmpty(extra)) {
            label = label + "_" + extra;
        }
        DeviceInfo.onEvent(getActivity(), "search_data", "search", label, position2, 0);
    }

    /**
     * The resumed flag doubles as the "query in flight" marker. Every caller that checks resumed
     * means a request is pending, not the lifecycle state.
     */
    public void setLoading(boolean loading) {
        this.resumed = loading;
        if (searchInput != null) {
            searchInput.setIsLoading(loading);
        }
    }

    /**
     * Stale or foreign results are ignored by comparing the request id with page. This check must
     * come before any UI change.
     */
    @Override
    public void onResult(boolean success, FetchResult result) {
        if (!isActive())
            return;
        if (result == null || page != result.categoryId)
            return;
        setLoading(false);
        footerHolder.hideContent();
        loadingView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.GONE);

        if (!success) {
            // On failure totalCount carries the error code, not a count.
            showNotifyText(AppUtil.getErrorMessageRes(result.totalCount));
            if (ready) {
                ready = false;
                pullListView.onPullRefreshComplete();
            }
            return;
        }

        List newItems = settings.mergeFeedItems(result.items);
        List duplicates = new ArrayList();

        boolean clearBeforeAppend = false;
        // ready means the request was a fresh search, so the list is replaced and the offset
        // restarts from this page's limit. Otherwise the result is appended after filterNew
        // removes entries already shown, and the offset advances.
        if (ready) {
            itemClicked = false;
            ready = false;
            pullListView.onPullRefreshComplete();
            items.clear();
            if (result.category != null) {
                showTipNotify(result.category, false);
            } else if (newItems.isEmpty()) {
                showNotifyText(R.string.search_no_result);
                if (items.isEmpty()) {
                    if (!StringUtils.isEmpty(keyword)) {
                        logSearchEvent("no_result", 0, keyword);
                    }
                    trackEvent("nofind");
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else if (result.pageNumber > 0) {
                showNotifyMessage(String.format(getString(R.string.search_count_fmt), result.pageNumber));
            }
            readTracker.canLoadMore = result.isRefresh;
            readTracker.total = result.pageNumber;
            // An empty first page turns off paging and resets offset and total, so a later scroll
            // cannot request more.
            if (newItems.isEmpty()) {
                readTracker.canLoadMore = false;
                readTracker.offset = 0;
                readTracker.total = 0;
            } else {
                readTracker.offset = result.limit;
            }
            clearBeforeAppend = true;
        } else {
            newItems = ArticleListUtils.filterNew(items, newItems);
            readTracker.canLoadMore = result.isRefresh;
            readTracker.total = result.pageNumber;
            if (newItems.isEmpty()) {
                readTracker.canLoadMore = false;
                readTracker.total = 0;
            }
            readTracker.offset += result.limit;
        }

        if (readTracker.canLoadMore) {
            footerHolder.showMoreButton();
        }

        List updatedItems = newItems;
        if (!updatedItems.isEmpty()) {
            items.addAll(updatedItems);
        }
        refreshList();
        if (clearBeforeAppend) {
            listView.setSelection(0);
        }
    }

    /**
     * Starts either a fresh search (ready) or the next page. It does nothing without a keyword,
     * and while a request is pending it only shows a hint, so at most one query runs at a time.
     */
    @Override
    protected void bindData() {
        if (items == null) {
            return;
        }

        if (StringUtils.isEmpty(keyword)) {
            if (pullListView.isPullRefreshing()) {
                pullListView.onPullRefreshComplete();
            }
            return;
        } else if (resumed) {
            showNotifyText(R.string.ss_hint_loading);
            return;
        }

        hotwordLayout.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.GONE);
        this.hideNotify();
        // An empty list always forces a fresh search, even when the caller did not set ready.
        if (items.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (items.isEmpty()) {
            ready = true;
        }
        if (!this.networkMonitor.isConnected()) {
            footerHolder.hideContent();
            loadingView.setVisibility(View.INVISIBLE);
            if (ready) {
                pullListView.onPullRefreshComplete();
            }
            showNotifyMessage(getString(R.string.network_unavailable), true);
            return;
        }

        // A load-more with paging exhausted stops here, after the network check, so offline users
        // still see the error.
        if (!(ready || readTracker.canLoadMore)) {
            return;
        }
        if (!ready) {
            trackEvent("load_more");
        }

        setLoading(true);
        // The increment must come before the FetchResult is built, so that this request owns the
        // new id and older ones become stale.
        page++;

        if (!items.isEmpty() && !ready) {
            footerHolder.showLoading();
        }
        int offset = 0;
        if (!ready) {
            offset = readTracker.offset;
        }
        Activity activity = this.getActivity();
        // Page size is fixed at 20. A fresh search always starts at offset 0.
        FetchResult result1 = new FetchResult(page, keyword, offset, 20, fromSource);
        new ArticleQueryTask(activity, this.loadCallback, result1).start();
    }

    @Override
    protected void onItemsUpdated() {
        if (items.isEmpty()) {
            footerHolder.hideContent();
        }
    }

    /**
     * Passing null or an empty keyword reads the input box instead. Re-submitting the keyword that
     * is already loading only shows a hint. A different keyword cancels the pending request by
     * bumping page.
     */
    void doSearch(String keyword) {
        searchInput.dismissDropDown();
        if (StringUtils.isEmpty(keyword)) {
            keyword = searchInput.getText().toString().trim();
        }
        if (keyword.length() > 0) {
            if (resumed) {
                if (keyword.equals(this.keyword)) {
                    showNotifyText(R.string.ss_hint_loading);
                    return;
                }
                setLoading(false);
                page++;
            }
            if (!items.isEmpty()) {
                items.clear();
                refreshList();
            }

            // A typed search always clears the source, so events from here on log under the
            // search-tab names.
            initialKeyword = null;
            fromSource = null;
            trackEvent("input_keyword_search");
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            this.keyword = keyword;
            saveSearchHistory(this.keyword);
            bindData();
        }
    }

    public void saveSearchHistory(String searchWord) {
        if (!StringUtils.isEmpty(searchWord)) {
            long createTime = System.currentTimeMillis();
            final ArticleCache cache = ArticleCache.getInstance(context);
            cache.insertSearchWord(0, searchWord, createTime);
        }
    }

    /**
     * Ignored while a request is pending, so a hotword tap cannot start a second query.
     */
    void onHotwordClicked(View v) {
        Object tag = v.getTag();
        String keyword = null;
        if (tag instanceof HotwordTag) {
            keyword = ((HotwordTag) tag).keyword;
        }

        if (StringUtils.isEmpty(keyword) || resumed) {
            return;
        }

        initialKeyword = null;
        fromSource = null;
        fromSource = "hotword";
        trackEvent("hot_keyword_search");
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        this.keyword = keyword;
        saveSearchHistory(this.keyword);
        hotwordLayout.setVisibility(View.INVISIBLE);
        items.clear();
        refreshList();
        // Set before loading so the result replaces the list rather than appending to it.
        ready = true;
        bindData();
        // The text is set after loading starts. The watcher then sees non-empty text and leaves
        // keyword and the list alone.
        searchInput.setText(keyword);
        searchInput.setSelection(keyword == null ? 0 : keyword.length());
    }

    @Override
    public void onItemRemoved(ArticleEntry article) {
    }

    @Override
    public void onSuggestionClick(String text) {
        if (!StringUtils.isEmpty(text)) {
            String before = searchInput.getText().toString();
            // The logged action includes how many characters were typed before picking, e.g.
            // "inputsug_3".
            int len = before == null ? 0 : before.length();
            trackEvent("inputsug_" + len);
            doSearch(text);
            searchInput.setText(text);
            searchInput.setSelection(text == null ? 0 : text.length());
        }
    }

    @Override
    public void onEventReported(String action) {
        trackEvent(action);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialKeyword = null;
        fromSource = null;
        Bundle args = getArguments();
        if (null != args) {
            initialKeyword = args.getString("keyword");
            fromSource = args.getString("from");
        }
        Activity activity = getActivity();
        // Bumping page here invalidates any result still pending from an earlier instance of the
        // view.
        firstResume = true;
        setLoading(false);
        items.clear();
        ready = false;
        page++;

        hotwordManager = HotwordManager.getInstance(activity);
        hotwordManager.addListener(this);
        inflater = LayoutInflater.from(activity);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        onChanged();
        hotwordLayout.setVisibility(View.VISIBLE);
        adapter = new ArticleAdapter(activity, this, networkMonitor, false, true, false);
        adapter.setCategory("__search__");
        registerAdapter(adapter);
        adapter.setListView(listView);
        listView.setAdapter(adapter);
        listView.setRecyclerListener(adapter);

        // Pull-to-refresh is off. Paging is driven only by the scroll listener.
        pullListView.setMode(Mode.DISABLED);
        listView.setOnScrollListener(new SearchScrollListener(this));

        suggestionAdapter = new SuggestionAdapter(context, 0, this);
        searchInput.setAdapter(suggestionAdapter);
        searchInput.setThreshold(1);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.setOnClickListener(new InputClickListener(this));
        searchInput.setDropDownVerticalOffset(getResources().getDimensionPixelSize(R.dimen.suggestion_dropdown_vertical_offset));


        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // The drop-down is sized to the whole display, so suggestions cover the screen.
        searchInput.setDropDownWidth(width);
        searchInput.setDropDownHeight(height);
        searchInput.setDropDownBackgroundResource(R.color.suggestion_bg);

        searchButton.setOnClickListener(new SearchClickListener3(this));
        cancelButton.setOnClickListener(new ClearInputListener(this));
        updateClearButton();
        // A keyword passed in arguments starts a fresh search right away, with the hotwords
        // hidden.
        if (!StringUtils.isEmpty(initialKeyword)) {
            searchInput.setText(initialKeyword);
            this.keyword = initialKeyword;
            hotwordLayout.setVisibility(View.INVISIBLE);
            items.clear();
            refreshList();
            ready = true;
            bindData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 110:
                if (resultCode == Activity.RESULT_OK) {
                    // The restore flag is set only when the detail screen returned OK and no query
                    // is pending over a non-empty list.
                    if (settings != null && !resumed && items != null && !items.isEmpty()) {
                        returnedFromDetail = true;
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        loadingView = view.findViewById(R.id.loading_view);
        loadingIcon = (ImageView) view.findViewById(R.id.loading_icon);
        searchBgLayout = view.findViewById(R.id.search_bg_layout);
        searchLayout = view.findViewById(R.id.search_layout);
        searchInput = (HistoryAutoCompleteTextView) view.findViewById(R.id.search_input);
        cancelButton = (ImageView) view.findViewById(R.id.cancel_search);
        searchButton = (ImageView) view.findViewById(R.id.btn_search);
        hotwordLayout = (WrapLineFlowLayout) view.findViewById(R.id.hotword_layout);
        emptyView = view.findViewById(R.id.empty_view);
        noResultImage = (ImageView) view.findViewById(R.id.no_result_image);
        noResultFirstText = (TextView) view.findViewById(R.id.no_result_first_text);
        noResultSecondText = (TextView) view.findViewById(R.id.no_result_second_text);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            trackEvent("enter");
            firstResume = false;
        }

        boolean handled = false;
        int pos = -1;

        // After a return from detail, the shared list state may have grown through paging in the
        // detail screen. It is adopted only if it has more items and passes the consistency check.
        // Otherwise only its position is reused.
        if (returnedFromDetail && !items.isEmpty() && !resumed) {
            ListState state = settings.getListState(3, (String) null);
            if (state != null) {
                if (state.items != null && state.items.size() >= items.size()) {
                    pos = state.count;
                    if (state.items.size() > items.size() && state.shouldLoad(state.items, accountManager)) {
                        readTracker.copyFrom(state);
                        items.clear();
                        items.addAll(state.items);
                        if (adapter != null) {
                            pos = refreshItemsAt(pos);
                            handled = true;
                        }
                    }
                }
            }
        }

        returnedFromDetail = false;

        if (!handled) {
            refreshItems(pos, false);
        }

        if (adapter != null && pos >= 0 && pos < items.size()) {
            pos = adapter.toListPosition(pos);
            if (pos >= 0) {
                pos += listView.getHeaderViewsCount();
                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                // The view scrolls only when the target is above the first visible row, or at or
                // past the last visible row and still inside the list.
                if (pos < first || (pos >= last && pos < listView.getCount())) {
                    listView.setSelection(pos);
                    Logger.d("ArticleMainActivity", "setSelection: " + pos);
                } else {
                    Logger.d("ArticleMainActivity", "skip setSelection: "
                            + first + " " + last + " " + pos);
                }
            }
        }

    }

    /**
     * Runs on every text change. Empty text resets the screen to hotwords and cancels any pending
     * query by bumping page. Whitespace-only text keeps the clear button visible but disables
     * search.
     */
    void updateClearButton() {
        Editable ed = searchInput.getText();
        String s = ed.toString();
        boolean enable = s.trim().length() > 0;
        searchButton.setEnabled(enable);

        if (StringUtils.isEmpty(s)) {
            keyword = "";
            hotwordLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            if (resumed) {
                page++;
                setLoading(false);
            }
            if (!items.isEmpty()) {
                items.clear();
                refreshList();
            }

            loadingView.setVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.INVISIBLE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Existing hotword views are pooled and reused before new ones are inflated. Only views tagged
     * with a HotwordTag are reused.
     */
    @Override
    public void onChanged() {
        if (!isActive())
            return;
        if (null == hotwordManager)
            return;

        List<String> hotwords = hotwordManager.getHotwords();
        if (hotwords == null)
            hotwords = new ArrayList<String>();
        int max = hotwordLayout.getChildCount();
        for (int i = 0; i < max; i++) {
            View view = hotwordLayout.getChildAt(i);
            if (view instanceof TextView && view.getTag() instanceof HotwordTag) {
                hotwordViews.add((TextView) view);
            }
        }

        hotwordLayout.removeAllViews();

        boolean isDayMode = settings.isNightMode();

        for (String hotword : hotwords) {
            HotwordTag tag;
            TextView tv;
            if (hotwordViews.size() > 0) {
                tv = (TextView) hotwordViews.removeLast();
                tag = (HotwordTag) tv.getTag();
            } else {
                tv = (TextView) inflater.inflate(R.layout.hotword_item, hotwordLayout, false);
                tv.setOnClickListener(hotwordClickListener);
                tag = new HotwordTag();
                tv.setTag(tag);
            }

            tag.keyword = hotword;
            tv.setText(hotword);
            applyHotwordTheme(tag, tv, isDayMode);
            hotwordLayout.addView(tv, -2, -2);
        }
    }

    void clearInput() {
        trackEvent("clear_input");
        searchInput.setText("");
        inputMethodManager.showSoftInput(searchInput, 0);
    }

    /**
     * Automatic paging happens only on Wi-Fi. On other networks the footer offers a manual "more"
     * instead.
     */
    void loadMoreOnScroll() {
        if (resumed)
            return;
        footerHolder.hideContent();
        if (readTracker.canLoadMore) {
            if (this.networkMonitor.isWifi()) {

                bindData();
            } else if (this.networkMonitor.isConnected() && readTracker.canLoadMore) {
                footerHolder.showMoreButton();
            }
        }
    }

    /**
     * Logs a search that showed results but got no item click.
     */
    void logNoClick() {
        if (!items.isEmpty() && !itemClicked) {
            trackEvent("no_click");
            logSearchEvent("no_click_" + items.size(), 0, keyword);
        }
    }

    @Override
    public void onClearHistory() {
        searchInput.dismissDropDown();
        final ArticleCache cache = ArticleCache.getInstance(context);
        cache.clearSearchWords(0);
    }


}
