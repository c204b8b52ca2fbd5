/*
 * Item click handler that logs "diggers_profile" and opens the profile of the tapped user, taken
 * from the fragment's loader.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ss.android.article.base.app.UserInfo;

class DiggerItemClickListener implements AdapterView.OnItemClickListener {
    
    final DiggListFragment fragment;
    
    DiggerItemClickListener(DiggListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        fragment.logUpdateEvent("diggers_profile");
        // Reads the loader's list rather than the adapter; the position lines up because the list
        // has no header views.
        Object item = fragment.diggerModel.getItems().get(position);
        UserInfo user = (UserInfo) item;
        fragment.appData.openProfile(fragment.getActivity(),
                user.userId, user.name, user.avatarUrl, true);
    }

}
