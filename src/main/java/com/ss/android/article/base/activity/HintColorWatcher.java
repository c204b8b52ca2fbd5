/*
 * Text watcher that resets an edit field's hint color whenever the text becomes empty. It picks
 * the day or night variant of the hint color, so a hint that reappears matches the current theme.
 */
package com.ss.android.article.base.activity;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.sdk.app.ThemeUtils;

final class HintColorWatcher implements TextWatcher {
  final EditText editText;
  final Resources resources;

  HintColorWatcher(EditText editText, Resources resources) {
    this.editText = editText;
    this.resources = resources;
  }

  public void afterTextChanged(Editable s) {
    // Only an empty field shows its hint, so the color is refreshed only then. The night flag is
    // read on every call rather than cached.
    if (s.toString().length() == 0) {
      int color = resources.getColor(
          ThemeUtils.resolveId(R.color.edit_hint_color,
                  ArticleAppData.getAppData().isNightModeToggled()));
      editText.setHintTextColor(color);
    }

  }

  /**
   * This callback and onTextChanged are required by TextWatcher but have no work here.
   */
  public void beforeTextChanged(CharSequence charSequence, int start, int count,
      int after) {

  }

  public void onTextChanged(CharSequence charSequence, int start, int before,
      int count) {
  }
}
