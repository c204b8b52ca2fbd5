/*
 * Bridges a background argument loader to the article adapter. On the worker side it asks whether
 * the adapter has article detail for a server id. Once loaded, it passes that boolean back so the
 * adapter updates the matching article items.
 */
package com.ss.android.article.base.app;

import com.ss.android.common.loader.ArgumentCallback;

class ActionCallbackAdapter implements ArgumentCallback {

    final ArticleAdapter adapter;

    ActionCallbackAdapter(ArticleAdapter articleadapter) {
        adapter = articleadapter;
    }

    public Boolean isFavorite(Long serverId, ArticleItem articleItem, Void void1)
    {
        return adapter.hasArticleDetail(serverId.longValue());
    }

    @Override
    public Object doInBackground(Object obj, Object obj1, Object obj2) {
        // The untyped callback casts its three arguments to id, item and an unused Void, so a
        // wrong argument type throws ClassCastException here.
        return isFavorite((Long)obj, (ArticleItem)obj1, (Void)obj2);
    }

    @Override
    public void onLoaded(Object obj, Object obj1, Object obj2, Object obj3, Object obj4) {
        setFavorite((Long)obj, (ArticleItem)obj1, (Void)obj2, (Void)obj3, (Boolean)obj4);
    }

    public void setFavorite(Long serverId, ArticleItem articleItem, Void void1, Void void2, Boolean boolean1)
    {
        adapter.updateArticleItems(serverId.longValue(), articleItem, boolean1.booleanValue());
    }

}
