/*
 * Hosts the add-friends screen. initViews reads two launch extras, sets the title, turns the right
 * text into an invite button and adds an AddFriendsFragment that is told whether to upload
 * contacts first. start() always launches with use_anim true, so back then slides the screen out.
 * When this activity is the task root, back finishes it and opens the app's launch screen instead.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.profile.AddFriendsFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;

public class AddFriendActivity extends BaseTitleActivity
{
    /**
     * Copied from the use_anim extra in initViews and read only by onBackPressed to pick the
     * slide-out transition.
     */
    private boolean useAnim;
    
    public static void start(Context context)
    {
        Intent intent = new Intent(context, AddFriendActivity.class);
        intent.putExtra("use_anim", true);
        context.startActivity(intent);
    }

    /**
     * Adds, rather than replaces, the fragment in profile_friend_fragment, passing the flag under
     * first_upload.
     */
    private void showFriendFragment(boolean uploadContacts)
    {
        AddFriendsFragment fragment = new AddFriendsFragment();
        Bundle args = new Bundle();
        args.putBoolean("first_upload", uploadContacts);
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.profile_friend_fragment, fragment);
        transaction.commit();
    }

    @Override
    protected void initViews()
    {
        boolean uploadContacts = false;
        super.initViews();
        // getIntent may be null, so both extras fall back to false in that case.
        if (getIntent() != null)
            this.useAnim = getIntent().getBooleanExtra("use_anim", false);
        this.titleText.setText(getString(R.string.social_add_title));
        this.rightText.setText(getString(R.string.profile_drawer_btn_invite));
        this.rightText.setOnClickListener(new InviteFriendClickListener(this));
        this.rightText.setVisibility(View.VISIBLE);
        if ((getIntent() != null) && (getIntent().getBooleanExtra("upload_contacts", false)))
            uploadContacts = true;
        showFriendFragment(uploadContacts);
    }

    /**
     * Logs the label under the add_friends event tag.
     */
    protected void reportEvent(String label)
    {
        EventLogger.onEvent(this, "add_friends", label);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.profile_friend_activity;
    }

    @Override
    public void onBackPressed()
    {
        // Stops repeated presses while the screen is finishing. The launch intent is fetched
        // before finish(), and the slide animation is used only when no launch intent was started.
        if (!isFinishing())
        {
            Intent launchIntent = null;
            if (isTaskRoot())
                launchIntent = AppUtils.getLaunchIntent(this, getPackageName());
            finish();
            if (launchIntent != null)
                startActivity(launchIntent);
            else if (this.useAnim)
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
