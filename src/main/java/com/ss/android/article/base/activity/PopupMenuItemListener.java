/*
 * Routes clicks on the full popup menu to the activity: favorite, share, preferences, dislike and
 * report each call their own activity method.
 */
package com.ss.android.article.base.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleItem;

class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final ShowPopupMenuClickListener menuListener;

    PopupMenuItemListener(ShowPopupMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override // android.support.v7.widget.PopupMenu.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem item) {
        int item_id = item.getItemId();
        if (item_id == R.id.menu_favor) {
            // A menu click has no source view, so null is passed.
            this.menuListener.activity.toggleFavorite((View) null);
        } else if (item_id == R.id.menu_share) {
            this.menuListener.activity.showShareDialog();
        } else if (item_id == R.id.menu_setting) {
            this.menuListener.activity.showPreferences();
        } else if (item_id == R.id.menu_dislike) {
            this.menuListener.activity.toggleDislike();
        } else if (item_id == R.id.menu_report) {
            // Reporting needs a current article; without one the click does nothing beyond being
            // consumed.
            ArticleItem current_article = this.menuListener.activity.getCurrentArticle();
            if (current_article != null) {
                this.menuListener.activity.showReportDialog(current_article);
            }
        }
        // Returning true marks every item as handled, including unknown ids.
        return true;
    }
}
