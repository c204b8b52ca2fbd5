/*
 * Opens a user's profile when a row is tapped, handing over the row's view and ignoring its
 * position and id.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.AdapterView;

class FavorUserItemClickListener implements AdapterView.OnItemClickListener {
    final FavorUsersActivity activity;

    FavorUserItemClickListener(FavorUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.openUserProfile(view);
    }
}
