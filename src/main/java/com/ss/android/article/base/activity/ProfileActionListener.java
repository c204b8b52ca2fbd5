/*
 * Click listener that asks the profile activity's fragment to refresh, and does nothing while the
 * activity's profileFragment field is null.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ProfileActionListener implements android.view.View.OnClickListener {
    
    final SocialMyProfileActivity profileActivity;
    
    ProfileActionListener(SocialMyProfileActivity socialmyprofileactivity) {
        super();
        this.profileActivity = socialmyprofileactivity;
    }

    @Override
    public void onClick(View view) {
        if (profileActivity.profileFragment != null) {
            profileActivity.profileFragment.onRefreshRequested();
        }
    }
}
