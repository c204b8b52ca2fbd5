/*
 * AsyncTask that passes the first PendingSave to ArticleQueryTask.fetchCategoryTip off the main
 * thread, then hands it back to ArticleAppData on the main thread and clears the owner's
 * prefetchRunning flag.
 */
package com.ss.android.article.base;

import android.os.AsyncTask;

import com.ss.android.article.base.app.ArticleQueryTask;
import com.ss.android.article.base.app.PendingSave;

class SaveItemTask extends AsyncTask
{

    final ArticleAppData owner;

    SaveItemTask(ArticleAppData articleappdata)
    {
        super();
        owner = articleappdata;
    }

    protected PendingSave saveItems(PendingSave... pendingsaves)
    {
        PendingSave saved = null;
        PendingSave pendingsave;
        if(pendingsaves != null && pendingsaves.length > 0)
            pendingsave = pendingsaves[0];
        else
            pendingsave = null;
        if(pendingsave != null)
        {
            try
            {
                ArticleQueryTask.fetchCategoryTip(owner.context, pendingsave);
            }
            catch(Throwable throwable) { }
            // Returned even if the call above threw, so the owner is notified either way; a null
            // or empty argument yields null.
            saved = pendingsave;
        }
        return saved;
    }

    protected void onSaved(PendingSave pendingsave)
    {
        // onPendingSaved is called before prefetchRunning is cleared, even with a null argument.
        owner.onPendingSaved(pendingsave);
        owner.prefetchRunning = false;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return saveItems((PendingSave[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onSaved((PendingSave)obj);
    }
}
