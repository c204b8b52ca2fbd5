package com.ss.android.article.base;

/**
 * Refresh-tip state of one category: its tip, news count and fetch times; reset clears all but
 * the name.
 */
class TaskStats
{

    public long failTime;
    public long endTime;
    public String tip;
    public long fetchTime;
    public final String name;
    public int newsCount;
    public long startTime;
    public long tipShownTime;

    public TaskStats(String name)
    {
        this.name = name;
    }

    public void reset()
    {
        newsCount = 0;
        startTime = 0L;
        endTime = 0L;
        tipShownTime = 0L;
        fetchTime = 0L;
        failTime = 0L;
        tip = null;
    }
}
