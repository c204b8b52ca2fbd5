package com.ss.android.article.base;

/**
 * Mutable timing and retry counters for a named task; reset clears all but the name.
 */
class TaskStats
{

    public long elapsed;
    public long endTime;
    public String lastError;
    public long lastUpdate;
    public final String name;
    public int retryCount;
    public long startTime;
    public long totalBytes;

    public TaskStats(String name)
    {
        this.name = name;
    }

    public void reset()
    {
        retryCount = 0;
        startTime = 0L;
        endTime = 0L;
        totalBytes = 0L;
        lastUpdate = 0L;
        elapsed = 0L;
        lastError = null;
    }
}
