package com.ss.android.article.base.app;

import com.ss.android.common.loader.ArgumentCallback;

/**
 * Work of the adapter's detail prefetch queue: fetches an article's detail on a loader thread,
 * keyed by group id, and marks the article once its detail is cached.
 */
class ArticlePrefetchCallback implements ArgumentCallback<Long, ArticleItem, Void, Void, Boolean> {

    final ArticleAdapter adapter;

    ArticlePrefetchCallback(ArticleAdapter articleadapter) {
        adapter = articleadapter;
    }

    /** Whether the detail is cached, fetching it first when it is not. */
    @Override
    public Boolean doInBackground(Long groupId, ArticleItem articleItem, Void unused) {
        return adapter.hasArticleDetail(groupId.longValue());
    }

    @Override
    public void onLoaded(Long groupId, ArticleItem articleItem, Void unused, Void target, Boolean cached) {
        adapter.updateArticleItems(groupId.longValue(), articleItem, cached != null && cached.booleanValue());
    }
}
