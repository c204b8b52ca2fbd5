/*
 * Shows or hides an edit field's clear button as the field gains or loses focus. It then passes
 * the event on to whatever focus listener the field had before, so that listener keeps working.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.EditText;

final class ClearButtonFocusListener implements View.OnFocusChangeListener {
  final EditText editText;
  final View clearButton;
  final View.OnFocusChangeListener originalListener;

  ClearButtonFocusListener(EditText editText, View clearButton,
      View.OnFocusChangeListener originalListener) {
    this.editText = editText;
    this.clearButton = clearButton;
    this.originalListener = originalListener;
  }

  public void onFocusChange(View view, boolean hasFocus) {
    // Only events for the wrapped field change the button. On gaining focus, visibility also
    // depends on whether the text is empty; on losing focus the button is always hidden.
    if (editText == view) {
      if (hasFocus) {
        ViewHelper.updateClearVisibility(clearButton, editText.getText(), editText.hasFocus());
      } else {
        clearButton.setVisibility(View.GONE);
      }
    }
    if (originalListener != null) {
      originalListener.onFocusChange(view, hasFocus);
    }
  }
}
