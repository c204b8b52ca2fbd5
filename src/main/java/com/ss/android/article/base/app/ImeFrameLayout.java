/*
 * Detects soft keyboard visibility changes by turning layout size changes and completed back-key
 * presses into tasks posted to a Handler. Size changes post an ImeVisibilityTask carrying the old
 * and new heights, but only while a listener is set through setOnImeEventListener. A back press
 * posts an ImeRecheckTask. Posting defers the work until after the current layout pass or key
 * dispatch returns. The Handler binds to the thread that constructs the view.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.ss.android.common.util.Logger;

/**
 * 检测软件盘的显隐状态.
 */

public class ImeFrameLayout extends FrameLayout
{
    /**
     * Handler for posting IME callbacks.
     */
    private Handler handler = new Handler();

    /**
     * The IME visibility callback.
     */
    ImeStateListener imeEventListener;

    public ImeFrameLayout(Context context)
    {
        super(context);
    }

    public ImeFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ImeFrameLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Uses the default display's height rather than this layout's height, giving a reference that
     * does not shrink when the keyboard resizes the layout.
     */
    final int getWindowHeight()
    {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        android.view.Display display = windowManager.getDefaultDisplay();

        return display.getHeight();
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event)
    {
        if (Logger.isDebug()) {
            Logger.d("ImeFrameLayout", "dispatchKeyEventPreIme(" + event + ")");
        }

        // When back is released, recheck the IME state.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Without a dispatcher state the back key is not intercepted and goes through normal
            // dispatch.
            KeyEvent.DispatcherState ds = getKeyDispatcherState();
            if (ds != null) {
                // The first down is tracked and consumed so that the matching up can be
                // recognised; repeated downs fall through.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    ds.startTracking(event, this);
                    return true;
                }
                else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && ds.isTracking(event)) {
                    // Only an uncanceled up that pairs with a tracked down reaches here; the
                    // recheck is posted so it runs after this dispatch finishes.
                    handler.post(new ImeRecheckTask(this));
                    return true;
                }
            }
        }

        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Check the IME visibility when size of layout changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        if (Logger.isDebug()) {
            Logger
                    .d("ImeFrameLayout",
                            String.format(
                                    "h-oldh=%d,     (w=%d, h=%d, oldw=%d, oldh=%d)",
                                    h - oldh, w, h, oldw, oldh
                            ));
        }

        // Handle the IME visibility.
        if (imeEventListener != null) {
            // Both heights are handed over, so for example a shrink from 1800 to 1000 gives h -
            // oldh = -800; with no listener set, no task is posted.
            handler.post(new ImeVisibilityTask(this, oldh, h));
        }
    }

    /**
     * Sets the IME visibility listener.
     */
    public void setOnImeEventListener( ImeStateListener listener )
    {
        // Passing null stops new visibility tasks from being posted, but tasks already in the
        // Handler queue are not removed.
        imeEventListener = listener;
    }
}
