/*
 * Empties the bound edit field when its clear button is clicked, as wired up by
 * ViewHelper.bindClearButton.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener2 implements View.OnClickListener {
  final EditText editText;

  ClearTextClickListener2(EditText editText) {
    this.editText = editText;
  }

  public void onClick(View view) {
    editText.setText("");
  }
}
