/*
 * Focus listener that, on every focus change (gain or loss), posts a task to show the soft
 * keyboard for the stored view. It then forwards the event to the listener it wrapped.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class KeyboardFocusListener implements View.OnFocusChangeListener {
  final MobileBaseFragment owner;
  final View view;
  final View.OnFocusChangeListener listener;

  KeyboardFocusListener(MobileBaseFragment mobilebasefragment, View view1, View.OnFocusChangeListener onfocuschangelistener) {
    owner = mobilebasefragment;
    view = view1;
    listener = onfocuschangelistener;
  }

  public void onFocusChange(View focused, boolean hasFocus) {
    // Posting defers the keyboard request to a later pass of the view's message queue instead of
    // running it inside the focus callback.
    focused.post(new ShowKeyboardRunnable(this));
    if (listener != null)
      listener.onFocusChange(focused, hasFocus);
  }
}
