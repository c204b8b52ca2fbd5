package com.ss.android.article.base.activity.profile;

import android.view.View;

/**
 * Tapping the new-updates banner runs a refresh that counts as pending.
 */
class NewUpdateClickListener implements View.OnClickListener {
    final UpdateMessageFragment fragment;

    NewUpdateClickListener(UpdateMessageFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.onNewUpdateClick();
    }
}
