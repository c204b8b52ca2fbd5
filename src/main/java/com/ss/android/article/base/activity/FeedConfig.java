package com.ss.android.article.base.activity;

/**
 * The main feed's configuration as the app data keeps it (ArticleAppData.setFeedConfig and
 * getFeedConfig); the app data only stores and returns it.
 */
public class FeedConfig {
}
