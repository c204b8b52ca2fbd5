/*
 * Deferred task from KeyboardFocusListener that asks the input method to show the soft keyboard
 * for the listener's view. It is skipped if the owning fragment has detached or is no longer alive
 * by the time it runs.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
  final KeyboardFocusListener parent;

  ShowKeyboardRunnable(KeyboardFocusListener keyboardfocuslistener) {
    parent = keyboardfocuslistener;
  }

  public void run() {
    if (parent.owner.getActivity() != null && parent.owner.isAlive()) {
      Context context = parent.owner.getActivity();
      ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE))
          .showSoftInput(parent.view, InputMethodManager.SHOW_IMPLICIT);
    }
  }
}
