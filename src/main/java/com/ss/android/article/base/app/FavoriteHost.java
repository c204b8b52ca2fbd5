package com.ss.android.article.base.app;

/**
 * A screen that hosts favourite lists and offers an edit mode for them.
 */
public interface FavoriteHost {

    /**
     * Called by a list (fromFragment true, canEdit whether it has entries) or by the host itself
     * to leave edit mode.
     */
    void setEditable(boolean fromFragment, boolean canEdit);
}
