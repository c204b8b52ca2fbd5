package com.ss.android.article.base.activity;

class OpenedListener implements com.slidingmenu.lib.j {
    final ArticleMainActivityBase activity;

    OpenedListener(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Marks the close as user-driven.
     */
    public void a() {
        this.activity.markCloseByClick();
    }
}
