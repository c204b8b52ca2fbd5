/*
 * A TextView that hands touch events straight to its movement method whenever it has one and its
 * text is Spannable.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanTextView extends TextView {

    public SpanTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getMovementMethod() != null && getText() instanceof Spannable) {
            Spannable spannable = (Spannable)getText();
            // super.onTouchEvent is skipped here, so only the movement method decides whether the
            // event is consumed.
            return getMovementMethod().onTouchEvent(this, spannable, event);
        } else {
            return super.onTouchEvent(event);
        }
    }

}
