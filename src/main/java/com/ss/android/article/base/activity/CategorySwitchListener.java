package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.CategoryChangeListener;
import com.ss.android.article.base.app.ListEntry;
import com.ss.android.common.util.Logger;

class CategorySwitchListener implements CategoryChangeListener {
    final ArticleMainActivityBase activity;

    CategorySwitchListener(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Refreshes the header only for an entry that has a title.
     */
    public void onCategorySelected(ListEntry entry) {
        if (entry != null && entry.title != null) {
            this.activity.onTabRefreshClicked();
        }
    }

    /**
     * The new entry is looked up by title so that the manager's own instance gets selected;
     * unknown titles are ignored.
     */
    public void onCategoryChanged(ListEntry oldEntry, ListEntry newEntry) {
        ListEntry entry = this.activity.categoryManager.getEntry(newEntry.title);
        if (entry != null) {
            Logger.logDebug("ArticleMainActivity", "switch to category " + newEntry.extra);
            this.activity.selectCategory(entry, true);
        }
    }
}
