/*
 * Click listener for the dialog's publish button; each click calls submitComment, which runs its
 * own network, login and empty-text checks.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class PublishClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        dialog.submitComment();
    }

    final UpdateCommentDialog dialog;

    PublishClickListener(UpdateCommentDialog updatecommentdialog)
    {
        dialog = updatecommentdialog;
    }
}
