/*
 * FrameLayout that takes focus, in touch mode as well, so that it receives key events. It consumes
 * the back key on both key down and key up, and passes the press to an optional listener. Other
 * keys get the default handling.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class FullscreenVideoFrame extends FrameLayout
{
  private FullscreenVideoListener listener;

  public FullscreenVideoFrame(Context context)
  {
    super(context);
    initFocusable();
  }

  public FullscreenVideoFrame(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initFocusable();
  }

  public FullscreenVideoFrame(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initFocusable();
  }

  private void initFocusable()
  {
    // Without focus this view would not be sent onKeyDown and onKeyUp.
    setFocusable(true);
    setFocusableInTouchMode(true);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // back key
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      if (this.listener != null)
        this.listener.onBackPressed();
      // Returns true even when no listener is set, so back is consumed either way.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    // The matching key up is consumed too, so neither half of the back press reaches the default
    // handling.
    if (keyCode == KeyEvent.KEYCODE_BACK)
      return true;
    return super.onKeyUp(keyCode, event);
  }

  public void setListener(FullscreenVideoListener listener)
  {
    this.listener = listener;
  }
}
