package com.ss.android.article.base.activity;

/**
 * Callbacks a host uses to drive a list fragment.
 */
public interface FragmentCallback {
    public void onRefreshRequested(boolean manual);
    public void onRefreshView();
    public boolean isLoading();
    public void onBottomReached();
    public void onThemeChanged();
    public String getCategory();
    /** Event label for a tap on this list's tab, such as "click_headline"; null for none. */
    public String getClickEventName();
    /** The pager moved away from this page. */
    public void onPageHidden();
}

