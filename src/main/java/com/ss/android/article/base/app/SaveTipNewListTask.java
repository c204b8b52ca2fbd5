package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

/**
 * Stores the ids of the categories marked new (a JSON array) in the category preferences.
 */
class SaveTipNewListTask extends AsyncTask<String, Void, Integer> {
    final CategoryManager manager;

    SaveTipNewListTask(CategoryManager manager) {
        this.manager = manager;
    }

    /** A null value is stored as an empty string; no argument returns -1. */
    @Override
    protected Integer doInBackground(String... params) {
        if (params == null || params.length == 0) {
            return -1;
        }
        String value = params[0] != null ? params[0] : "";
        synchronized (manager) {
            SharedPreferences.Editor editor = manager.appContext.getSharedPreferences("category",
                    Context.MODE_PRIVATE).edit();
            editor.putString("tip_new_list", value);
            editor.commit();
        }
        return 0;
    }
}
