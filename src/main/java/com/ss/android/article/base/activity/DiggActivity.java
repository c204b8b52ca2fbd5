/*
 * Shows the people who digged an item. The digg_id from the launch intent is passed to a
 * DiggListFragment placed in content. Back from the task root opens the app's launch screen;
 * otherwise it slides out.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ss.android.article.base.R;
import com.ss.android.common.util.AppUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;

public class DiggActivity extends BaseTitleActivity
{
    private DiggListFragment diggFragment;
    
    @Override
    protected void initViews()
    {
        super.initViews();
        this.titleText.setText(R.string.digged_people);
        // A missing digg_id reaches the fragment as 0.
        long diggId = getIntent().getLongExtra("digg_id", 0L);
        this.diggFragment = new DiggListFragment();
        Bundle args = new Bundle();
        args.putLong("digg_id", diggId);
        this.diggFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in content.
        transaction.replace(R.id.content, this.diggFragment);
        transaction.commit();
    }
    
    @Override
    protected int getLayoutResId()
    {
        return R.layout.digg_activity_layout;
    }
    
    @Override
    protected int getWindowBgColor()
    {
        return R.color.activity_bg_color;
    }
    
    @Override
    protected int getWindowBgColorNight()
    {
        return R.color.activity_bg_color_night;
    }
    
    @Override
    public void onBackPressed()
    {
        if (!isFinishing())
        {
            // The launch intent is fetched before finish(), and the slide animation is used only
            // when no launch intent was started.
            Intent launchIntent = null;
            if (isTaskRoot())
                launchIntent = AppUtils.getLaunchIntent(this, getPackageName());
            finish();
            if (launchIntent != null)
                startActivity(launchIntent);
            else
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
