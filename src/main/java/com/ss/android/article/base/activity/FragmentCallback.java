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
}
