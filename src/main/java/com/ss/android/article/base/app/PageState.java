package com.ss.android.article.base.app;

/**
 * State of the app-activity entry: whether it shows, its new count and cursors, seeded from the
 * owner's settings. latestCursor starts at 0.
 */
public class PageState {
    
    final RefreshCountLoader owner;
    public int showActivity;
    public long latestCursor;
    public long loadedAt;
    public int newCount;
    
    public PageState(RefreshCountLoader owner) {
        this.owner = owner;
        showActivity = owner.settings.getAllowAppActivity();
        latestCursor = 0L;
        showActivity = owner.settings.getAllowAppActivity();
    }
    
    /**
     * True when the activity entry is not to be shown.
     */
    public boolean isEmpty() {
        return showActivity == 0;
    }
}
