package com.ss.android.article.base.app;

/**
 * Marks the host of the article detail pages (the detail screen).
 */
public interface DetailPageListener {
}
