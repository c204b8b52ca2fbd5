/*
 * Click handler that only dismisses the detail activity's popup window and changes no other
 * activity state.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class DetailPopupDismissClickListener implements View.OnClickListener {
    final DetailActivity activity;

    DetailPopupDismissClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.dismissPopupWindow();
    }
}
