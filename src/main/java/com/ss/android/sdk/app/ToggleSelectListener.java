/*
 * Flips the selected state of the clicked view; BindAcceptListener reads this state to choose
 * between accept and cancel.
 */
package com.ss.android.sdk.app;

import android.view.View;

class ToggleSelectListener implements View.OnClickListener {
    final BindAppFragment fragment;
    ToggleSelectListener(BindAppFragment fragment)  {
        this.fragment  = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
    }
}
