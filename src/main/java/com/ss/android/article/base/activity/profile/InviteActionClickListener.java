/*
 * Click handler that has the invite activity share by mail; it logs no invite event.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class InviteActionClickListener implements View.OnClickListener {

    final ProfileFriendInviteActivity activity;

    InviteActionClickListener(ProfileFriendInviteActivity uiactivity) {
        activity = uiactivity;
    }


    @Override
    public void onClick(View v) {
          activity.shareByMail();
    }

}
