/*
 * Groups a list of comment items under one group id and kind, with a mutable version and attribute
 * map.
 */
package com.ss.android.sdk.feed;

import java.util.List;
import java.util.Map;

public class CommentGroup {
    public final long groupId;
    public final int kind;
    public final List items;
    public int version;
    public Map attributes;

    public CommentGroup(int kind, long groupId, List items) {
        this.kind = kind;
        this.groupId = groupId;
        this.items = items;
    }
}
