/*
 * Opens the full article menu for the item given at construction, or the preferences screen when
 * DetailActivity.DEBUG_MODE is set. The menu is rebuilt on each click, stored in activity.moreMenu
 * and handled by PopupMenuItemListener.
 */
package com.ss.android.article.base.activity;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleItem;

class ShowPopupMenuClickListener implements View.OnClickListener {
    final DetailActivity activity;
    final ArticleItem value;

    ShowPopupMenuClickListener(DetailActivity activity, ArticleItem item) {
        this.activity = activity;
        this.value = item;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!DetailActivity.DEBUG_MODE) {
            // Any exception while building or showing the menu is swallowed, and then no menu
            // appears.
            try {
                this.activity.moreMenu = new PopupMenu(this.activity.appContext, this.activity.mTimeText);
                this.activity.moreMenu.getMenuInflater().inflate(R.menu.menu_detail, this.activity.moreMenu.getMenu());
                this.activity.moreMenu.getMenu().setGroupVisible(R.id.group_invisible, true);
                // The favorite and dislike items are removed and re-added at orders 1 and 4 so
                // their labels follow the captured item's state, e.g. userRepin true gives the
                // unfavor label.
                this.activity.moreMenu.getMenu().removeItem(R.id.menu_favor);
                this.activity.moreMenu.getMenu().add(R.id.group_invisible, R.id.menu_favor, 1, this.value.userRepin ? R.string.detail_menu_unfavor : R.string.detail_menu_favor);
                this.activity.moreMenu.getMenu().removeItem(R.id.menu_dislike);
                this.activity.moreMenu.getMenu().add(R.id.group_invisible, R.id.menu_dislike, 4, this.value.userDislike ? R.string.detail_menu_undislike : R.string.detail_menu_dislike);
                this.activity.moreMenu.setOnMenuItemClickListener(new PopupMenuItemListener(this));
                this.activity.moreMenu.show();
            } catch (Exception e) {
            }
        } else {
            this.activity.showPreferences();
        }
    }
}
