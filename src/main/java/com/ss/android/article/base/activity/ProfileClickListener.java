package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Forwards clicks to handleProfileClick on the profile activity.
 */
class ProfileClickListener implements android.view.View.OnClickListener {
    
    final SocialMyProfileActivity profileActivity;
    
    ProfileClickListener(SocialMyProfileActivity socialmyprofileactivity) {
        super();
        this.profileActivity = socialmyprofileactivity;
    }

    @Override
    public void onClick(View view) {
        profileActivity.handleProfileClick();
    }
}
