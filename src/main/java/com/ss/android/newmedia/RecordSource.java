/*
 * Contract for a cursor-backed feed source: query columns, key, enabled and ready flags, and
 * row-to-FeedItem conversion.
 */
package com.ss.android.newmedia;

import android.database.Cursor;

import com.ss.android.sdk.FeedItem;

public interface RecordSource {
    
    public String[] getColumns();
    
    public String getKey();

    public boolean isEnabled();
    
    public boolean isReady();
    
    public FeedItem fromCursor(Cursor cursor);
}
