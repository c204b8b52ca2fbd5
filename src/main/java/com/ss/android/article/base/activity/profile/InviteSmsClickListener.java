/*
 * Click handler that hands the activity's invite text to the SMS helper, then logs an "invite_sms"
 * event, sending first and logging second.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

import com.ss.android.newmedia.AppUtil;

class InviteSmsClickListener implements View.OnClickListener {

    final ProfileFriendInviteActivity activity;

    InviteSmsClickListener(ProfileFriendInviteActivity uiactivity) {
        activity = uiactivity;
    }

    @Override
    public void onClick(View v) {
          AppUtil.sendSms(activity, activity.inviteContent);
          activity.logInviteEvent("invite_sms");
    }

}
