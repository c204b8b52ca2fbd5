/*
 * Empties the EditText passed at construction whenever the attached view is clicked, leaving the
 * detail activity untouched.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener {
    final DetailActivity activity;
    final EditText editText;

    ClearTextClickListener(DetailActivity detailActivity, EditText editText) {
        this.activity = detailActivity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        this.editText.setText("");
    }
}
