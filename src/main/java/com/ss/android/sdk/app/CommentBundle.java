package com.ss.android.sdk.app;

public class CommentBundle
{
    public final CommentList  listFirst;
    public final CommentList  listSecond;
    public final CommentList  listThird;
    public final boolean[]    flags;
    public final long         pageId;
    public boolean            finished;
    public boolean            paused;
    public int                resultCode;
    public long               startTime;


    /**
     * Each of the three lists starts empty with hasMore true. resultCode stays -1 until a result
     * is set.
     */
    public CommentBundle(long pageId) {
        paused = false;
        finished = false;
        resultCode = -1;
        listFirst = new CommentList();
        listSecond = new CommentList();
        listThird = new CommentList();
        flags = (new boolean[] { false, false, false });
        this.pageId = pageId;
    }
}
