/*
 * Describes one feedback load: the app key, id bounds, an offset, a load mode and a sequence
 * number, plus the id and item lists that a loader fills in.
 */
package com.ss.android.newmedia.feedback;

import java.util.List;

public class FeedbackRequest {

    public final String appKey;

    public final long sinceId;

    public final long maxId;

    // 偏移位置
    public final int offset;

    public int mode;

    // 请求序列号
    public long sequence;

    // 请求状态
    public boolean loading;

    // request ids
    public List ids;

    // request items
    public List items;

    /**
     * A sequence of -1 never matches the fragment's counter, which starts at 0 and only increases.
     */
    public FeedbackRequest(String appKey, long sinceId, long maxId, int offset) {
        this(appKey, sinceId, maxId, offset, -1L, -1);
    }

    public FeedbackRequest(String appKey, long sinceId, long maxId, int offset, long sequence, int mode) {
        this.appKey = appKey;
        this.sinceId = sinceId;
        this.maxId = maxId;
        this.offset = offset;
        this.sequence = sequence;
        this.mode = mode;
        this.loading = true;
    }
}
