/*
 * Main-thread handler that forwards messages to an UpdateCommentDialog it holds only weakly, so
 * queued messages don't keep the dialog reachable; once the dialog is collected, messages are
 * dropped.
 */
package com.ss.android.article.base.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DialogHandler extends Handler
{

    WeakReference dialogRef;

    @Override
    public void handleMessage(Message message)
    {
        UpdateCommentDialog dialog = (UpdateCommentDialog)dialogRef.get();
        if (dialog != null)
            dialog.dispatchMessage(message);
    }

    public DialogHandler(UpdateCommentDialog updatecommentdialog)
    {
        dialogRef = new WeakReference(updatecommentdialog);
    }
}
