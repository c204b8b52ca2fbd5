/*
 * Click handler that calls the activity's handleDiggOrBury with false; the paired
 * EnableClickListener passes true.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class DisableClickListener implements View.OnClickListener {
    final DetailActivity activity;

    DisableClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.handleDiggOrBury(false);
    }
}
