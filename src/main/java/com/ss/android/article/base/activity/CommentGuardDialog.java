/*
 * Intercepts comment submission: while the shared app data reports interactive features off,
 * submit() shows a tip dialog instead of posting, and it calls the parent's submit only when they
 * are on. The dialog's two buttons get listeners that receive this dialog, and the builder comes
 * from the app data so it is styled like the login dialogs.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.sdk.CommentDialog;

public class CommentGuardDialog  extends CommentDialog {
    private Context context;
    public CommentGuardDialog(Activity activity, boolean isTiedToActivity) {
        super(activity, isTiedToActivity);
        context = activity;
    }

    /**
     * Fetched once when the dialog is constructed, but isInteractiveEnabled is asked again on
     * every submit, so a change made through the tip dialog applies to the next tap.
     */
    ArticleAppData settings = ArticleAppData.getAppData();
    private void showCommentDialog() {
        AlertDialog.Builder builder = settings.createLoginDialogBuilder(context);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.hint_interactive_detail_comment);
        builder.setNegativeButton(R.string.disable, new DismissDialogListener2(this));
        builder.setPositiveButton(R.string.enable, new EnableCommentClickListener(this));
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    public void submit() {
        if (!settings.isInteractiveEnabled()) {
            showCommentDialog();
        } else {
            super.submit();
        }
    }
}
