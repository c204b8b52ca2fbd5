package com.ss.android.sdk;

import android.view.MotionEvent;
import android.view.View;

// consumes all touches on the cover view while a post is in progress
class CommentTouchListener
  implements View.OnTouchListener
{
  final CommentDialog owner;

  CommentTouchListener(CommentDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Returning true consumes the touch, so nothing behind the cover reacts.
    return true;
  }
}
