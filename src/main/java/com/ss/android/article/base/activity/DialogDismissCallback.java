/*
 * Callback for a report URL lookup: it closes the waiting dialog if it is still held, then opens
 * the report screen for the stored article.
 */
package com.ss.android.article.base.activity;

import android.app.Dialog;
import android.text.TextUtils;

import com.ss.android.article.base.app.ArticleItem;

import java.lang.ref.WeakReference;

class DialogDismissCallback implements CommentLoader {
    final DetailActivity activity;
    final ArticleItem text;
    final WeakReference value;

    DialogDismissCallback(DetailActivity activity, WeakReference reference, ArticleItem item) {
        this.activity = activity;
        this.value = reference;
        this.text = item;
    }

    @Override // com.ss.android.article.base.activity.CommentLoader
    public void onResult(String report_url) {
        // A null or empty URL is passed on as an empty string, so openReportActivity never gets
        // null from here.
        if (TextUtils.isEmpty(report_url)) {
            report_url = "";
        }
        Dialog dialog = (Dialog) this.value.get();
        if (dialog != null) {
            dialog.dismiss();
        }
        this.activity.openReportActivity(this.text, report_url);
    }
}
