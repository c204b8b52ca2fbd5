/*
 * Handles items of the lite popup menu by copying the current article's link or opening it in an
 * external browser.
 */
package com.ss.android.article.base.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.ss.android.article.base.R;

class LitePopupItemListener implements PopupMenu.OnMenuItemClickListener {
    final ShowLitePopupClickListener menuListener;

    LitePopupItemListener(ShowLitePopupClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override // android.support.v7.widget.PopupMenu.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem item) {
        int item_id = item.getItemId();
        // The display title is computed for the current article before the item is matched, and it
        // is the value both actions receive.
        String title = this.menuListener.activity.getDisplayTitle(this.menuListener.activity.getCurrentArticle());
        if (item_id == R.id.menu_copylink) {
            this.menuListener.activity.copyLink(title);
        } else if (item_id == R.id.menu_browser) {
            this.menuListener.activity.openExternalUrl(title);
        }
        // Every click is reported as consumed, including items that match neither id.
        return true;
    }
}
