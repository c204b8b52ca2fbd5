/*
 * Click handler that runs the activity's onBackClick; it opens no menu.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class PgcMoreClickListener implements View.OnClickListener {

    final PgcActivity activity;

    PgcMoreClickListener(PgcActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick();
    }
}
