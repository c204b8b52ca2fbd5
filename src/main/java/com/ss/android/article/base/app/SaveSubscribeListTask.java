package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

/**
 * Stores the subscribed category ids (a JSON array) and, when given, the category list in the
 * category preferences, stamps the subscription as changed and then uploads it to the server
 * (see CategoryManager.uploadCategories). userChange tells the upload whether the user made the
 * change (type 1) or the default subscription was taken (type 0).
 */
class SaveSubscribeListTask extends AsyncTask<String, Void, Integer> {
    final CategoryManager manager;
    final boolean userChange;

    SaveSubscribeListTask(CategoryManager manager, boolean userChange) {
        this.manager = manager;
        this.userChange = userChange;
    }

    /** params[0] the subscribed ids, params[1] (optional) the category list; none returns -1. */
    @Override
    protected Integer doInBackground(String... params) {
        if (params == null || params.length == 0) {
            return -1;
        }
        synchronized (manager) {
            SharedPreferences.Editor editor = manager.appContext.getSharedPreferences("category",
                    Context.MODE_PRIVATE).edit();
            editor.putString("subscribe_list", params[0] != null ? params[0] : "");
            if (params.length > 1 && params[1] != null) {
                editor.putString("category_list_v2", params[1]);
            }
            editor.putLong("subscribe_time_v2", System.currentTimeMillis());
            editor.commit();
        }
        // The upload waits a while first, so it runs on its own thread rather than holding up
        // the other tasks.
        final int type = userChange ? 1 : 0;
        new Thread("CategoryUpload") {
            @Override
            public void run() {
                manager.uploadCategories(type);
            }
        }.start();
        return 0;
    }
}
