package com.ss.android.article.base.activity;

/**
 * Shows, hides, or reports the visibility of a loading indicator.
 */
public interface ListLoadController {
    public void show();
    public void hide();
    public boolean isShowing();
}
