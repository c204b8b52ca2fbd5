/*
 * On a tap, writes the box's own text back into it and restores the cursor position read
 * beforehand, because setText resets the selection. Re-setting the same text also runs the
 * text-change handling again, including SearchTextWatcher.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class InputClickListener implements android.view.View.OnClickListener {
    
    final SearchFragment searchFragment;
    
    InputClickListener(SearchFragment searchfragment) {
        super();
        this.searchFragment = searchfragment;
    }

    @Override
    public void onClick(View view) {
        String s = searchFragment.searchInput.getText().toString();
        int i = searchFragment.searchInput.getSelectionStart();
        searchFragment.searchInput.setText(s);
        searchFragment.searchInput.setSelection(i);
    }
}
