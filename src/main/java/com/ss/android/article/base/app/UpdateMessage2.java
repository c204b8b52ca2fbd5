/*
 * Plain holder for a message: id, source id, raw JSON, type, create and update times, and unread
 * count.
 */
package com.ss.android.article.base.app;

public class UpdateMessage2
{

    public String json;
    public long messageId;
    
    public long sourceId;
    
    public long createTime;
    public long updateTime;
    public long unreadCount;

    public String type;

    public UpdateMessage2(long id) {
        messageId = id;
    }
}
