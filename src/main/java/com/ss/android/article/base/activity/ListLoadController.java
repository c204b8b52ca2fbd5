package com.ss.android.article.base.activity;

/**
 * Shows, hides, or reports the visibility of a loading indicator.
 */
public interface ListLoadController {
    public void show();
    public void hide();
    public boolean isShowing();
    /** Loads the content again, as the refresh button asks. */
    public void reload();
    /** Applies the current day or night mode. */
    public void refresh();
    /** Event label for a tap on this controller's tab. */
    public String getReportName();
}

