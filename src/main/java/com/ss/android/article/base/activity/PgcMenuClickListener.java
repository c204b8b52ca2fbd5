/*
 * Click handler that shows the activity's moreMenu popup.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class PgcMenuClickListener implements View.OnClickListener {

    final PgcActivity activity;

    PgcMenuClickListener(PgcActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.moreMenu.show();
    }
}
