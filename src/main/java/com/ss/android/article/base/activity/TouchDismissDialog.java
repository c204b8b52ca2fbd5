package com.ss.android.article.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.ss.android.article.base.R;

class TouchDismissDialog extends Dialog {
    public TouchDismissDialog(Context context) {
        super(context, R.style.speech_init_dialog);
    }

    /**
     * Any touch dismisses the dialog, then normal touch handling still runs.
     */
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return super.onTouchEvent(event);
    }
}
