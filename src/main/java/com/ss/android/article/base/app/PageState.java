package com.ss.android.article.base.app;

/**
 * Paging state seeded from the owner's settings. lastUpdated starts at 0.
 */
public class PageState {
    
    final RefreshCountLoader owner;
    public int itemCount;
    public long lastUpdated;
    public long loadedAt;
    public int pageNumber;
    
    public PageState(RefreshCountLoader owner) {
        this.owner = owner;
        itemCount = owner.settings.getItemCount();
        lastUpdated = 0L;
        itemCount = owner.settings.getItemCount();
    }
    
    /**
     * True when the configured item count is zero.
     */
    public boolean isEmpty() {
        return itemCount == 0;
    }
}
