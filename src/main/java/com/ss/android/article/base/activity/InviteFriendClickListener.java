/*
 * Invite-friend button on the add-friend screen: logs the event, opens the friend-invite profile
 * screen and applies a slide-in-from-right transition.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.profile.ProfileFriendInviteActivity;

class InviteFriendClickListener implements View.OnClickListener {
    final AddFriendActivity activity;

    InviteFriendClickListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.reportEvent("invite_friend");
        this.activity.startActivity(new Intent(this.activity, ProfileFriendInviteActivity.class));
        // overridePendingTransition applies to the startActivity call made just before it.
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
