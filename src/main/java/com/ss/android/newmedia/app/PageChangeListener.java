/*
 * Forwards pager page selection to the dialog, which updates the page counter and resets the zoom
 * of the page that was left.
 */
package com.ss.android.newmedia.app;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FullImageDialog dialog;

    PageChangeListener(FullImageDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onPageSelected(int position) {
        dialog.onPageSelected(position);
    }
}
