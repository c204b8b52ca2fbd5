/*
 * Builds and shows a fresh lite popup menu anchored to the activity's time text on each click,
 * with LitePopupItemListener handling the items.
 */
package com.ss.android.article.base.activity;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.ss.android.article.base.R;

class ShowLitePopupClickListener implements View.OnClickListener {
    final DetailActivity activity;

    ShowLitePopupClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            // The new menu replaces activity.moreMenu. Any exception while building or showing it
            // is swallowed, so the click then shows nothing.
            this.activity.moreMenu = new PopupMenu(this.activity.appContext, this.activity.mTimeText);
            this.activity.moreMenu.getMenuInflater().inflate(R.menu.menu_detail, this.activity.moreMenu.getMenu());
            // Only the lite group is made visible here.
            this.activity.moreMenu.getMenu().setGroupVisible(R.id.group_lite, true);
            this.activity.moreMenu.setOnMenuItemClickListener(new LitePopupItemListener(this));
            this.activity.moreMenu.show();
        } catch (Exception e) {
        }
    }
}
