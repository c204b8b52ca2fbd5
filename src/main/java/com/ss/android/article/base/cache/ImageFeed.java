/*
 * Record source keyed image that turns cursor rows into image items through the cache's
 * cursorToEssay with ContentType.IMAGE. It reads the same essayColumns as the essay source and
 * reports itself as neither enabled nor ready.
 */
package com.ss.android.article.base.cache;

import android.database.Cursor;

import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.newmedia.RecordSource;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.FeedItem;

class ImageFeed implements RecordSource
{
    final ArticleCache provider;
    
    ImageFeed(ArticleCache cache)
    {
        this.provider = cache;
    }
    
    public ArticleImageInfo toImage(Cursor cursor)
    {
        return this.provider.cursorToEssay(cursor, ContentType.IMAGE);
    }
    
    @Override
    public FeedItem fromCursor(Cursor cursor)
    {
        return toImage(cursor);
    }
    
    @Override
    public String getKey()
    {
        return "image";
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
