/*
 * Loads one essay off the main thread for EssayImageDetailActivity. The background step expects an
 * id and a ContentType and tries the activity's local copy first, falling back to a network fetch.
 * The main-thread step binds a non-null result to the activity's adapter and sets it as the
 * activity's item.
 */
package com.ss.android.article.base.activity;

import android.os.AsyncTask;

import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.article.base.app.EssayQueryThread;
import com.ss.android.common.util.Logger;
import com.ss.android.sdk.ContentType;

class LoadEssayTask extends AsyncTask
{
    final EssayImageDetailActivity activity;

    LoadEssayTask(EssayImageDetailActivity activity)
    {
        this.activity = activity;
    }

    protected ArticleImageInfo fetchEssay(Object... params)
    {
        // Fewer than two params yields null, which onEssayLoaded ignores.
        if (params.length < 2)
            return null;
        long id = Long.valueOf(((Long)params[0]).longValue());
        ContentType type = (ContentType)params[1];
        ArticleImageInfo essay = activity.loadLocalEssay(id, type);
        if (essay == null) {
            // Any fetch failure, including runtime errors, is logged and treated as not found, so
            // a failed load leaves the activity unchanged.
            try {
                essay = EssayQueryThread.fetchEssay(activity.context, id, type);
            }
            catch (Throwable e)
            {
                Logger.d("EssayImageDetailActivity", "get essay exception: " + e);
                essay = null;
            }
        }
        return essay;
    }

    protected void onEssayLoaded(ArticleImageInfo essay)
    {
        super.onPostExecute(essay);
        if (essay != null)
        {
            this.activity.essay = essay;
            this.activity.essayAdapter.bind(this.activity.essay, false, false);
            this.activity.setItem(essay);
        }
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return fetchEssay(params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onEssayLoaded((ArticleImageInfo)result);
    }
}
