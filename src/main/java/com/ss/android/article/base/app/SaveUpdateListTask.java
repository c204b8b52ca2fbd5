/*
 * Writes an update list with its user id, time and cursors into ArticleCache on a background
 * thread. An empty list is not written. A save failure is only logged as a warning, and the task
 * returns null either way.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.AsyncTask;

import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.util.Logger;

import java.util.List;

class SaveUpdateListTask extends AsyncTask
{
    private final Context context;
    private final long userId;
    private long lastTime;
    private long minCursor;
    private long maxCursor;
    private List updateList;

    /**
     * The arguments are, in order: user id, last time, min cursor, max cursor and the list.
     */
    public SaveUpdateListTask(Context context1, long l, long l1, long l2, long l3, List list)
    {
        context = context1;
        userId = l;
        lastTime = l1;
        minCursor = l2;
        maxCursor = l3;
        updateList = list;
    }

    protected Void saveList(Void... avoid)
    {
        if (!updateList.isEmpty())
        {
            try
            {
                ArticleCache.getInstance(context).saveUpdateList(userId, lastTime, minCursor, maxCursor, updateList);
            } catch (Exception e)
            {
                Logger.warn("UpdateListManager2", "save update list exception: " + e);
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] aobj)
    {
        return saveList();
    }
}
