/*
 * Click listener for the delete button: when an EssayListener was given, it passes the holder's
 * current essay to onDelete.
 */
package com.ss.android.article.base.app;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final EssayItemHolder fragment;

    DeleteClickListener(EssayItemHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (fragment.essayListener != null) {
            fragment.essayListener.onDelete(fragment.essay);
        }
    }
}
