/*
 * Plain mutable record of a timestamp, cursor, flag bits and title.
 */
package com.ss.android.article.base.app;

public class RecordInfo {
    public long   timestamp;
    public long   cursor;
    public int    flags;
    public String title;
}
