/*
 * Static helpers that attach behavior to edit fields by wrapping listeners: a clear button that
 * shows only while a focused field has text, chained focus listeners, and hint color refresh.
 * Focus listeners already set on a field are wrapped and kept, not replaced.
 */
package com.ss.android.article.base.activity;

import android.content.res.Resources;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

public final class ViewHelper {

  public static void bindClearButton(EditText editText, View clearButton) {
    // A null field or button makes binding a no-op.
    if (editText == null || clearButton == null) {
      return;
    }

    // Sets the starting visibility before any focus or text event arrives.
    updateClearVisibility(clearButton, editText.getText(), editText.hasFocus());

    // 点击 清除 按钮时, 清除 editText 中的内容
    View.OnFocusChangeListener originalListener = editText.getOnFocusChangeListener();
    editText.setOnFocusChangeListener(new ClearButtonFocusListener(editText, clearButton, originalListener));
    clearButton.setOnClickListener(new ClearTextClickListener2(editText));
    editText.addTextChangedListener(new ClearButtonTextWatcher(clearButton, editText));
  }

  /**
   * Visible only when the field is focused and not empty. For example, a focused field holding
   * "abc" shows the button, while a focused empty field or an unfocused one hides it.
   */
  static void updateClearVisibility(View clearButton, Editable text, boolean focused) {
    if (focused) {
      if (text.toString().length() > 0) {
        clearButton.setVisibility(View.VISIBLE);
      } else {
        clearButton.setVisibility(View.GONE);
      }
    } else {
      clearButton.setVisibility(View.GONE);
    }
  }

  static void chainFocusListener(View editText, View.OnFocusChangeListener newListener) {
    View.OnFocusChangeListener originalListener = editText.getOnFocusChangeListener();
    // The new listener runs before the one it replaces.
    editText.setOnFocusChangeListener(new ChainedFocusListener(newListener, originalListener));
  }

  static void bindHintColor(EditText editText, Resources res) {
    if (editText != null) {
      // A null field is skipped without adding a watcher.
      editText.addTextChangedListener(new HintColorWatcher(editText, res));
    }
  }
}
