/*
 * Fetches a profile in the background by the first id given to execute and, back on the UI thread,
 * stores it in the activity, binds it to the article fragment and shows its title. With no id, or
 * when the fetch throws, the result is null and the activity is left unchanged; the exception is
 * only logged.
 */
package com.ss.android.article.base.activity;

import android.os.AsyncTask;

import com.ss.android.article.base.app.AdInfo;
import com.ss.android.article.base.app.ArticleQueryTask;
import com.ss.android.common.util.Logger;

class PgcProfileLoadTask extends AsyncTask<Long, Void, AdInfo> {
    final PgcActivity activity;

    PgcProfileLoadTask(PgcActivity a) {
        activity = a;
    }

    @Override
    protected AdInfo doInBackground(Long... gids) {
        AdInfo info = null;
        if (gids.length != 0) {
            try {
                info = ArticleQueryTask.fetchPgcProfile(gids[0]);
            } catch (Throwable t) {
                Logger.d("PgcActivity", "get pgc profile exception: " + t);
            }
        }

        return info;
    }

    @Override
    protected void onPostExecute(AdInfo result) {
        super.onPostExecute(result);

        if (result != null) {
            activity.pgcInfo = result;

            activity.articleFragment.bindPgcInfo(activity.pgcInfo);
            activity.articleFragment.hideActionLayout(activity.isMyProfile);

            activity.titleText.setText(activity.pgcInfo.getTitle());
        }
    }
}
