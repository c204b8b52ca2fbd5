/*
 * Runs two focus listeners for each focus change, always the first and then the second. Either one
 * may be null and is then skipped.
 */
package com.ss.android.article.base.activity;

import android.view.View;

final class ChainedFocusListener implements View.OnFocusChangeListener {
  final View.OnFocusChangeListener firstListener;
  final View.OnFocusChangeListener secondListener;

  ChainedFocusListener(View.OnFocusChangeListener onfocuschangelistener,
      View.OnFocusChangeListener onfocuschangelistener1) {
    firstListener = onfocuschangelistener;
    secondListener = onfocuschangelistener1;
  }

  /**
   * ViewHelper.chainFocusListener passes the new listener first, so it sees each change before the
   * listener it replaced.
   */
  public void onFocusChange(View view, boolean hasFocus) {
    if (firstListener != null) {
      firstListener.onFocusChange(view, hasFocus);
    }
    if (secondListener != null) {
      secondListener.onFocusChange(view, hasFocus);
    }
  }
}
