/*
 * Keeps the deepest scroll position reached on the current web page.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.PositionListener;

class ScrollHeightListener implements PositionListener {
    final DetailActivity activity;

    ScrollHeightListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.ss.android.article.base.app.PositionListener
    public void onPositionChanged(int progress) {
        if (this.activity.currentPage != null && this.activity.currentPage.webView != null) {
            ScrollStats webrecord = this.activity.getCurrentWebPageRecord();
            if (webrecord != null) {
                // This is a running maximum: with 300 stored, a report of 200 leaves 300, while
                // 450 stores 450. Nothing is recorded without a current page, web view or record.
                webrecord.maxScrollHeight = Math.max(webrecord.maxScrollHeight, progress);
            }
        }
    }
}
