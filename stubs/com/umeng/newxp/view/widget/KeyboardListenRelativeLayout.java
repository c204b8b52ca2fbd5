/* Stand-in for the ad SDK's keyboard-aware layout: a RelativeLayout that tells a listener when the soft keyboard shows or hides. */
package com.umeng.newxp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of a screen with a search box. When its height shrinks by more than a quarter
 * (the soft keyboard came up) the listener gets -3; when it grows back, -2.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
    private static final int KEYBOARD_HIDDEN = -2;
    private static final int KEYBOARD_SHOWN = -3;

    /** Told the keyboard state: -3 shown, -2 hidden. */
    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }

    private IOnKeyboardStateChangedListener listener;
    private int fullHeight;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fullHeight = Math.max(fullHeight, h);
        if (listener == null || oldh == 0) {
            return;
        }
        if (h < fullHeight - fullHeight / 4) {
            listener.onKeyboardStateChanged(KEYBOARD_SHOWN);
        } else if (h > oldh) {
            listener.onKeyboardStateChanged(KEYBOARD_HIDDEN);
        }
    }
}
