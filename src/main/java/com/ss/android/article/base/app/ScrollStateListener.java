/*
 * Callbacks for scroll starting, settling, and changes in the scrolling state.
 */
package com.ss.android.article.base.app;

public interface ScrollStateListener
{
    public abstract void onScrollSettled();

    public abstract void onScrollStart();

    public abstract void onScrollingChanged(boolean flag);
}
