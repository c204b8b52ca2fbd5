/*
 * Loader callback that fetches a cached article for an id and then binds it, together with the
 * earlier result, into the activity through bindItem. The untyped overrides cast their arguments
 * to Long, ArticleItem and Void and forward to typed helpers.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.common.loader.ArgumentCallback;

class RelatedArticleCallback implements ArgumentCallback {
    final DetailActivity activity;

    RelatedArticleCallback(DetailActivity activity) {
        this.activity = activity;
    }

    public ArticleItem fetchRelatedArticle(Long start, ArticleItem prevResult, Void extra) {
        // The flag is true only for a first load, when prevResult is null.
        return this.activity.getCachedArticle(start.longValue(), prevResult == null);
    }

    @Override // com.ss.android.common.f.ArgumentCallback
    public Object doInBackground(Object start, Object prevResult, Object extra) {
        return fetchRelatedArticle((Long) start, (ArticleItem) prevResult, (Void) extra);
    }

    public void storeRelatedArticle(Long start, ArticleItem prevResult, Void extra1, Void extra2, ArticleItem result) {
        this.activity.bindItem(start.longValue(), prevResult, result);
    }

    @Override // com.ss.android.common.f.ArgumentCallback
    public void onLoaded(Object start, Object prevResult, Object extra1, Object extra2, Object result) {
        storeRelatedArticle((Long) start, (ArticleItem) prevResult, (Void) extra1, (Void) extra2,
                (ArticleItem) result);
    }
}
