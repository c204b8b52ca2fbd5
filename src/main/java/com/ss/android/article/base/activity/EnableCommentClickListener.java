package com.ss.android.article.base.activity;

import android.content.DialogInterface;

/**
 * Turns interactive features on from the comment guard's question and then posts the comment the
 * user was submitting.
 */
class EnableCommentClickListener implements DialogInterface.OnClickListener {
    final CommentGuardDialog owner;

    EnableCommentClickListener(CommentGuardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.settings.setInteractiveEnabled(this.owner.getContext(), Boolean.TRUE);
        this.owner.submit();
    }
}
