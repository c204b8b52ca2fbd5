/*
 * Writes a string into the "category" shared preferences under "download_list" from
 * doInBackground, off the caller's thread. Only the first parameter is used and null is stored as
 * an empty string; with no parameters it returns -1, otherwise 0.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

class SaveDownloadListTask extends AsyncTask<String, Void, Integer> {
    final CategoryManager manager;

    SaveDownloadListTask(CategoryManager manager) {
        this.manager = manager;
    }

    protected Integer saveDownloadList(String... params) {
        if (params != null && params.length > 0) {
            String value = params[0];
            if (value == null) {
                value = "";
            }
            // Holds the manager's monitor while editing, so this write does not interleave with
            // other code synchronizing on the same CategoryManager; commit writes synchronously.
            synchronized (manager) {
                final SharedPreferences.Editor editor = manager.appContext.getSharedPreferences("category",
                                Context.MODE_PRIVATE).edit();
                editor.putString("download_list", value);
                editor.commit();
            }
        } else {
            return -1;
        }
        return 0;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return saveDownloadList(params);
    }
}
