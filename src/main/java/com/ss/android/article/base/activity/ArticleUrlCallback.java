/*
 * Loads an article detail by id and URL through the activity, then passes the earlier and the new
 * article to rebindContent. The Object overrides cast and forward to typed helpers, and the third
 * argument must be a String URL.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.common.loader.ArgumentCallback;

class ArticleUrlCallback implements ArgumentCallback {
    final DetailActivity activity;

    ArticleUrlCallback(DetailActivity activity) {
        this.activity = activity;
    }

    public ArticleItem fetchArticleByUrl(Long start, ArticleItem prevResult, String url) {
        return this.activity.getArticleDetail(start.longValue(), url);
    }

    @Override // com.ss.android.common.f.ArgumentCallback
    public Object doInBackground(Object start, Object prevResult, Object url) {
        return fetchArticleByUrl((Long) start, (ArticleItem) prevResult, (String) url);
    }

    public void storeArticleEntry(Long articleId, ArticleItem prevResult, String url, Void extra2, ArticleItem result) {
        // The id and URL are not used here; only the earlier and the loaded article reach the
        // activity.
        this.activity.rebindContent(prevResult, result);
    }

    @Override // com.ss.android.common.f.ArgumentCallback
    public void onLoaded(Object articleId, Object prevResult, Object url, Object extra2, Object result) {
        storeArticleEntry((Long) articleId, (ArticleItem) prevResult, (String) url, (Void) extra2,
                (ArticleItem) result);
    }
}
