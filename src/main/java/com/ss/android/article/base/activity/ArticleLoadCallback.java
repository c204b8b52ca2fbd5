/*
 * Connects the activity's article loading to a generic argument loader: doInBackground gets
 * ArticleInfo from an id, an item and a flag, and onLoaded hands the result back to the activity.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.ArticleInfo;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.common.loader.ArgumentCallback;

class ArticleLoadCallback implements ArgumentCallback<Long, ArticleItem, Boolean, Void, ArticleInfo> {
    final DetailActivity activity;

    ArticleLoadCallback(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public ArticleInfo doInBackground(Long l, ArticleItem articleItem, Boolean bool) {
        // The id and the flag are unboxed here, so a null Long or Boolean argument throws before
        // the activity is called.
        return this.activity.loadArticleInfo(l.longValue(), articleItem, bool.booleanValue());
    }

    @Override
    public void onLoaded(Long l, ArticleItem articleItem, Boolean bool, Void unused, ArticleInfo articleInfo) {
        // Only the loaded info and the original item go back; the id, the flag and the Void
        // argument are dropped.
        this.activity.onArticleInfoLoaded(articleInfo, articleItem);
    }
}
