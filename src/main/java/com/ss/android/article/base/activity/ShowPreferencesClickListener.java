/*
 * Click handler that opens the detail activity's preferences screen, the same call
 * OpenSettingsClickListener makes.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ShowPreferencesClickListener implements View.OnClickListener {
    final DetailActivity activity;

    ShowPreferencesClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.showPreferences();
    }
}
