package com.ss.android.article.base.app;

public interface Refreshable {
    /**
     * refresh current view
     */
    public void refresh2();
}
