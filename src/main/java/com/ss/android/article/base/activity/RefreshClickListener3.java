package com.ss.android.article.base.activity;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {
    final DetailActivity activity;

    RefreshClickListener3(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only dismisses the popup window.
        this.activity.dismissPopupWindow();
    }
}
