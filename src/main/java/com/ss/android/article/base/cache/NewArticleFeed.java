/*
 * Record source keyed new_article that turns cursor rows into article items through the cache's
 * cursorToArticle, reading ArticleCache.articleColumns. It reports itself as not enabled but
 * ready.
 */
package com.ss.android.article.base.cache;

import android.database.Cursor;

import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.newmedia.RecordSource;
import com.ss.android.sdk.FeedItem;

class NewArticleFeed implements RecordSource
{
    final ArticleCache provider;
    
    NewArticleFeed(ArticleCache cache)
    {
        this.provider = cache;
    }
    
    public ArticleItem toArticle(Cursor cursor)
    {
        return provider.cursorToArticle(cursor);
    }
    
    @Override
    public FeedItem fromCursor(Cursor cursor)
    {
        return toArticle(cursor);
    }
    
    @Override
    public String getKey()
    {
        return "new_article";
    }
    
    @Override
    public String[] getColumns()
    {
        return ArticleCache.articleColumns;
    }
    
    @Override
    public boolean isEnabled()
    {
        return false;
    }
    
    @Override
    public boolean isReady()
    {
        return true;
    }
}
