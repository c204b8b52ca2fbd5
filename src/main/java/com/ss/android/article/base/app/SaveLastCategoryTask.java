package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

/**
 * Reads the last selected category and the time it was selected from the category preferences
 * off the main thread, and hands them to the manager.
 */
class SaveLastCategoryTask extends AsyncTask<Void, Void, Object[]> {
    final CategoryManager manager;

    SaveLastCategoryTask(CategoryManager manager) {
        this.manager = manager;
    }

    @Override
    protected Object[] doInBackground(Void... params) {
        synchronized (manager) {
            SharedPreferences preferences = manager.appContext.getSharedPreferences("category",
                    Context.MODE_PRIVATE);
            return new Object[] {
                    preferences.getString("last_selected_category", null),
                    Long.valueOf(preferences.getLong("last_selected_category_time", 0L))
            };
        }
    }

    /** A stored category is taken only while the manager still has none. */
    @Override
    protected void onPostExecute(Object[] result) {
        String category = (String) result[0];
        if (category != null && (manager.lastSelected == null || manager.lastSelected.length() == 0)) {
            manager.lastSelected = category;
            manager.lastSelectedTime = ((Long) result[1]).longValue();
        }
    }
}
