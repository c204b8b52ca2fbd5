/*
 * Shows the current user's profile by hosting a MyProfileFragment in container_layout. The
 * fragment gets the "user_id" extra as bundle_user_id and type 1, while SocialOtherProfileActivity
 * uses type 2. initViews calls setupViews before initData, so setupViews reads the user id itself
 * before building the fragment. initData reads the id again and loads the settings. A back press
 * from the task root finishes this screen and starts the app's launch intent.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.common.util.AppUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;

public class SocialMyProfileActivity extends BaseTitleActivity {

    @SuppressWarnings("unused")
    private ArticleAppData settings;

    ProfileFragment profileFragment;

    @SuppressWarnings("unused")
    private Resources resources;

    private long userId;

    private void setupViews() {
        resources = getResources();
        if (this.getIntent() != null) {
            // The id must be read here, because initData runs only after the fragment arguments
            // are built; a missing extra gives 0.
            userId = getIntent().getLongExtra("user_id", 0l);
        }
        showProfileFragment();
        backButton.setOnClickListener(new ProfileClickListener(this));
        rightText.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.social_profile_title);
        titleText.setOnClickListener(new ProfileActionListener(this));
    }

    private void initData() {
        settings = ArticleAppData.getAppData();
        Intent medium = getIntent();
        if (medium != null)
            userId = medium.getLongExtra("user_id", 0L);
    }

    private void showProfileFragment() {
        FragmentTransaction transaction = SocialMyProfileActivity.this
                .getSupportFragmentManager().beginTransaction();
        // The fragment is created and placed only once; later calls just show the existing one.
        if (profileFragment == null) {
            profileFragment = new MyProfileFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("bundle_user_id", userId);
            // Type 1 marks the signed-in user's profile; the other-profile screen passes 2.
            bundle.putInt("type", 1);
            profileFragment.setArguments(bundle);
            transaction.replace(R.id.container_layout,
                    profileFragment);
        }
        transaction.show(profileFragment);
        transaction.commit();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupViews();
        // Runs after setupViews, so the user id it stores matches the one already given to the
        // fragment.
        initData();
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.profile_activity;
    }

    @Override
    protected int getWindowBgColor()
    {
        return R.color.update_activity_bg;
    }

    @Override
    protected int getWindowBgColorNight()
    {
        return R.color.update_activity_bg_night;
    }

    @Override
    public void onBackPressed() {
        // A second back press while finishing does nothing.
        if(!isFinishing())
        {
            Intent intent = null;
            // When this is the task's root, finishing is followed by starting the app's launch
            // intent. Otherwise the slide-out-right animation plays.
            if(isTaskRoot())
            {
                intent = AppUtils.getLaunchIntent(this, getPackageName());
            }
            finish();
            if(intent != null)
            {
                startActivity(intent);
            }else
            {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    @Override
    protected void onResume() {
        // Adds nothing to the base resume.
        super.onResume();
    }

}
