/*
 * Adapts the activity's article loading to the untyped ArgumentCallback contract: doInBackground
 * loads an article for the given id, and onLoaded hands that result, with the earlier article, to
 * the activity's switchArticle. Each Object method casts its arguments and forwards to a typed
 * helper, so arguments of other types raise ClassCastException.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.common.loader.ArgumentCallback;

class ArticleFetchCallback implements ArgumentCallback {
    final DetailActivity activity;

    ArticleFetchCallback(DetailActivity activity) {
        this.activity = activity;
    }

    public ArticleItem fetchArticle(Long start, ArticleItem prevResult, Void extra) {
        // The flag is true only for a first load, when prevResult is null.
        return this.activity.loadArticle(start.longValue(), prevResult == null);
    }

    @Override // com.ss.android.common.f.ArgumentCallback
    public Object doInBackground(Object start, Object prevResult, Object extra) {
        return fetchArticle((Long) start, (ArticleItem) prevResult, (Void) extra);
    }

    public void storeArticle(Long start, ArticleItem prevResult, Void extra1, Void extra2, ArticleItem result) {
        this.activity.switchArticle(start.longValue(), prevResult, result);
    }

    @Override // com.ss.android.common.f.ArgumentCallback
    public void onLoaded(Object start, Object prevResult, Object extra1, Object extra2, Object result) {
        storeArticle((Long) start, (ArticleItem) prevResult, (Void) extra1, (Void) extra2,
                (ArticleItem) result);
    }
}
