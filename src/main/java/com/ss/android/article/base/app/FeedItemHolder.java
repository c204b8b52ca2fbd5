package com.ss.android.article.base.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of a recommended-users cell (type 2) of the feed: a hint, a row per user and a "more"
 * link.
 */
class FeedItemHolder {

    final ArticleAdapter adapter;

    public ArticleEntry entry;
    /** Night mode the views were last themed for. */
    public boolean isNight;

    public View layout;
    public TextView hint;
    public ImageView altMark;
    public LinearLayout userLayout;
    public View moreLayout;
    public TextView moreText;
    public View divider;

    FeedItemHolder(ArticleAdapter adapter) {
        this.adapter = adapter;
    }
}
