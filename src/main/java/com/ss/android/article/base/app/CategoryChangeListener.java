package com.ss.android.article.base.app;

/**
 * Told by the category bar (CategoryScrollLayout) when the user taps a category.
 */
public interface CategoryChangeListener {

    /** The category shown already was tapped again. */
    void onCategorySelected(ListEntry entry);

    /** Another category was tapped; oldEntry is the one shown until now, or null. */
    void onCategoryChanged(ListEntry oldEntry, ListEntry newEntry);
}
