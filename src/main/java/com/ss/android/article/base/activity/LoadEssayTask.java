package com.ss.android.article.base.activity;

import android.os.AsyncTask;

import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.article.base.app.EssayQueryThread;
import com.ss.android.common.util.Logger;
import com.ss.android.sdk.ContentType;

/**
 * Loads one essay off the main thread. The arguments are an id (Long) and a ContentType.
 */
class LoadEssayTask extends AsyncTask
{
    final EssayImageDetailActivity activity;

    LoadEssayTask(EssayImageDetailActivity paramEssayImageDetailActivity)
    {
        this.activity = paramEssayImageDetailActivity;
    }

    protected ArticleImageInfo fetchEssay(Object... paramArrayOfObject)
    {
        // Fewer than two arguments yields null, so nothing is bound.
        if (paramArrayOfObject.length < 2)
            return null;
        long id = Long.valueOf(((Long)paramArrayOfObject[0]).longValue());
        ContentType type = (ContentType)paramArrayOfObject[1];
        // Items already held by the activity are preferred; network fetch errors are logged and
        // treated as not found.
        ArticleImageInfo localArticleImageInfo = activity.loadLocalEssay(id, type);
        if (localArticleImageInfo == null) {
            try {
                localArticleImageInfo = EssayQueryThread.fetchEssay(activity.context, id, type);
            }
            catch (Throwable localThrowable)
            {
                Logger.d("EssayImageDetailActivity", "get essay exception: " + localThrowable);
                localArticleImageInfo = null;
            }
        }
        return localArticleImageInfo;
    }

    protected void onEssayLoaded(ArticleImageInfo paramArticleImageInfo)
    {
        super.onPostExecute(paramArticleImageInfo);
        // A null result leaves the current essay unchanged.
        if (paramArticleImageInfo != null)
        {
            this.activity.essay = paramArticleImageInfo;
            this.activity.essayAdapter.bind(this.activity.essay, false, false);
            this.activity.setItem(paramArticleImageInfo);
        }
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject)
    {
        return fetchEssay(paramArrayOfObject);
    }

    @Override
    protected void onPostExecute(Object paramObject)
    {
        onEssayLoaded((ArticleImageInfo)paramObject);
    }
}
