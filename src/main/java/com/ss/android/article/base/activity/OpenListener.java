package com.ss.android.article.base.activity;

class OpenListener implements com.slidingmenu.lib.SlidingMenu.OnOpenedListener {
    final ArticleMainActivityBase activity;

    OpenListener(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Tracks the menu opening.
     */
    public void onOpened() {
        this.activity.showMenuFragmentContent();
    }
}
