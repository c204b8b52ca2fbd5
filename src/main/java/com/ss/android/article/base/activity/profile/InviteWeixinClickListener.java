/*
 * Click handler that has the invite activity share to Weixin, then logs an "invite_weixin" event.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class InviteWeixinClickListener implements View.OnClickListener {

    final ProfileFriendInviteActivity activity;

    InviteWeixinClickListener(ProfileFriendInviteActivity uiactivity) {
        activity = uiactivity;
    }

    @Override
    public void onClick(View v) {
          activity.shareToWeixin();
          activity.logInviteEvent("invite_weixin");
    }

}
