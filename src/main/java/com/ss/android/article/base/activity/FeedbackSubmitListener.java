/*
 * Submit button of a report dialog: reads the typed text and, if there is any, starts a
 * FeedbackTask. The task gets the activity's UI handler, the three strings fixed at construction
 * and the text.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.EditText;

import com.ss.android.article.base.R;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.feedback.FeedbackTask;

class FeedbackSubmitListener implements DialogInterface.OnClickListener {
    final DetailActivity activity;
    final EditText values;
    final String value;
    final String text;
    final String string;

    FeedbackSubmitListener(DetailActivity activity, EditText editText, String value, String text, String string) {
        this.activity = activity;
        this.values = editText;
        this.value = value;
        this.text = text;
        this.string = string;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int i) {
        String content = this.values.getText().toString();
        // Blank input only shows a centered toast asking for content; no task is started.
        if (StringUtils.isEmpty(content)) {
            ViewUtils.showToast(this.activity, R.string.toast_report_no_content, Gravity.CENTER);
        } else {
            // Arguments go in the order value, text, activity, string, content, following the
            // constructor's order of strings.
            new FeedbackTask(this.activity.uiHandler, this.value, this.text, this.activity, this.string, content).start();
        }
    }
}
