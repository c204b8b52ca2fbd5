package com.ss.android.sdk.app;

public class CommentBundle
{
    public final CommentList  hotComments;
    public final CommentList  recentComments;
    public final CommentList  allComments;
    public final boolean[]    loading;
    public final long         groupId;
    public boolean            banComment;
    public boolean            foldComments;
    public int                totalCount;
    public long               fetchTime;


    /**
     * Each of the three lists (hot, recent, all) starts empty with hasMore true. totalCount stays
     * -1 until the server's count is known.
     */
    public CommentBundle(long groupId) {
        foldComments = false;
        banComment = false;
        totalCount = -1;
        hotComments = new CommentList();
        recentComments = new CommentList();
        allComments = new CommentList();
        loading = (new boolean[] { false, false, false });
        this.groupId = groupId;
    }
}
