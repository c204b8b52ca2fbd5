/*
 * Opens the login screen from a social list fragment with swipe and animation extras set. When the
 * fragment is still attached, the screen slides in from the right.
 */
package com.ss.android.article.base.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.sdk.activity.LoginActivity;

class ProfileLoginClickListener implements View.OnClickListener {

    final SocialListBaseFragment owner;

    ProfileLoginClickListener(SocialListBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, LoginActivity.class);
        intent.putExtra("use_swipe", true);
        intent.putExtra("use_anim", true);
        owner.startActivity(intent);
        // getActivity returns null once the fragment is detached. The login screen still starts,
        // but the transition is skipped.
        Activity act = owner.getActivity();
        if (act != null)
            act.overridePendingTransition(
                    R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
