package com.ss.android.article.base.activity;

class CloseListener implements com.slidingmenu.lib.l {
    final ArticleMainActivityBase activity;

    CloseListener(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Tracks the menu closing.
     */
    public void a() {
        this.activity.hideMenuFragmentContent();
    }
}
