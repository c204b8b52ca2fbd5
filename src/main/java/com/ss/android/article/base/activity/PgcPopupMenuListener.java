/*
 * Routes popup menu choices on the Pgc page: the share item opens the activity's more dialog and
 * the statistics item opens statistics. Every click, unknown items included, returns true, so it
 * counts as consumed.
 */
package com.ss.android.article.base.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.ss.android.article.base.R;

class PgcPopupMenuListener implements PopupMenu.OnMenuItemClickListener {

    final PgcActivity activity;

    PgcPopupMenuListener(PgcActivity a) {
        activity = a;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            activity.showMoreDialog();
        } else if (item.getItemId() == R.id.menu_statistics) {
            activity.openStatistics();
        }
        return true;
    }
}
