package com.ss.android.article.base.activity;

class CloseListener implements com.slidingmenu.lib.SlidingMenu.OnClosedListener {
    final ArticleMainActivityBase activity;

    CloseListener(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Tracks the menu closing.
     */
    public void onClosed() {
        this.activity.hideMenuFragmentContent();
    }
}
