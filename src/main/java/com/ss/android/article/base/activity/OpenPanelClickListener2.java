package com.ss.android.article.base.activity;

import android.view.View;

class OpenPanelClickListener2 implements View.OnClickListener {
    final DetailActivity activity;

    OpenPanelClickListener2(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.showPreferences();
    }
}
