package com.ss.android.article.base.activity;

import android.os.Bundle;

/**
 * The home tab's feed: the article list of the headline category ("__all__").
 */
public class MainFeedFragment extends ArticleRecentFragment {

    public MainFeedFragment() {
        Bundle args = new Bundle();
        args.putString("category", "__all__");
        setArguments(args);
    }
}
