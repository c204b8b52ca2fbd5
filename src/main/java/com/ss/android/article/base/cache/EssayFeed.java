/*
 * Record source keyed essay that turns cursor rows into essay items through the cache's
 * cursorToEssay with ContentType.ESSAY, reading ArticleCache.essayColumns. It reports itself as
 * neither enabled nor ready.
 */
package com.ss.android.article.base.cache;

import android.database.Cursor;

import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.newmedia.RecordSource;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.FeedItem;

class EssayFeed implements RecordSource
{
    final ArticleCache provider;
    
    EssayFeed(ArticleCache cache)
    {
        this.provider = cache;
    }
    
    public ArticleImageInfo toEssay(Cursor cursor)
    {
        return provider.cursorToEssay(cursor, ContentType.ESSAY);
    }
    
    @Override
    public FeedItem fromCursor(Cursor cursor)
    {
        return toEssay(cursor);
    }
    
    @Override
    public String getKey()
    {
        return "essay";
    }
    
    @Override
    public String[] getColumns()
    {
        return ArticleCache.essayColumns;
    }
    
    @Override
    public boolean isEnabled()
    {
        return false;
    }
    
    @Override
    public boolean isReady()
    {
        return false;
    }
}
