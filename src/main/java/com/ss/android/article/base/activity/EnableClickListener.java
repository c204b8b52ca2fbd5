/*
 * Click handler that calls the activity's handleDiggOrBury with true, the counterpart of
 * DisableClickListener.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class EnableClickListener implements View.OnClickListener {
    final DetailActivity activity;

    EnableClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.handleDiggOrBury(true);
    }
}
