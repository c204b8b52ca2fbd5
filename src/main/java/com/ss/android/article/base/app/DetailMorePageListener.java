/*
 * Keeps the dialog's indicator in step with the pager. On each page change it redraws pageCount
 * dots with the new page's dot highlighted.
 */
package com.ss.android.article.base.app;

import android.support.v4.view.ViewPager;

class DetailMorePageListener extends ViewPager.SimpleOnPageChangeListener {
    final DetailMoreDialog dialog;

     DetailMorePageListener(DetailMoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        dialog.indicator.setDots(dialog.pageCount, position);
    }
}
