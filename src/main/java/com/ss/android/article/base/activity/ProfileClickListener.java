package com.ss.android.article.base.activity;

import android.view.View;

/**
 * The back button: leaves the profile screen the way the back key does.
 */
class ProfileClickListener implements android.view.View.OnClickListener {
    
    final SocialMyProfileActivity profileActivity;
    
    ProfileClickListener(SocialMyProfileActivity socialmyprofileactivity) {
        super();
        this.profileActivity = socialmyprofileactivity;
    }

    @Override
    public void onClick(View view) {
        profileActivity.onBackPressed();
    }
}
