/*
 * On click of the write-comment bar, logs comment_box and opens the fragment's dialog. The dialog
 * gets new CommentActionParams for the shown update, built from updateId with null, empty and zero
 * for the rest.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.app.CommentActionParams;

class WriteCommentClickListener implements android.view.View.OnClickListener {

    final UpdateDetailFragment fragment;

    WriteCommentClickListener(UpdateDetailFragment updatedetailfragment) {
        fragment = updatedetailfragment;
    }

    @Override
    public void onClick(View view) {
        CommentActionParams params = new CommentActionParams(fragment.updateId, null, null, "", 0);
        fragment.logEvent("comment_box");
        fragment.commentDialog.showForItem(params);
    }
}
