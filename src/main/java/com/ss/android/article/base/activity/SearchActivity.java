/*
 * Hosts a search fragment in fragment_container; subclasses can change it through getTitleResId
 * and createFragment. initViews passes a non-empty "keyword" extra, together with "from", to the
 * fragment as arguments. It also reads "slide_out_left", which sets both the swipe direction and
 * the back exit animation. onResume refreshes hotwords when they are stale and checks for a splash
 * ad.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.HotwordManager;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.SplashAdActivity;

public class SearchActivity extends BaseTitleActivity
{
    /**
     * Read from the "slide_out_left" extra; false when there is no intent or no extra.
     */
    boolean slideOutLeft = false;

    @Override
    protected void initViews()
    {
        super.initViews();
        // The day background color resource is used here directly.
        rootView.setBackgroundResource(getWindowBgColor());

        titleText.setText(getTitleResId());
        Fragment fragment = createFragment();
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            slideOutLeft = intent.getBooleanExtra("slide_out_left", false);
            String keyword = intent.getStringExtra("keyword");
            String from = intent.getStringExtra("from");
            // Arguments are set only for a non-empty keyword, so a "from" value without a keyword
            // is dropped.
            if (!StringUtils.isEmpty(keyword)) {
                bundle = new Bundle();
                bundle.putString("keyword", keyword);
                bundle.putString("from", from);
                fragment.setArguments(bundle);
            }
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replaces whatever is in the container and tags the new fragment "search_fragment".
        ft.replace(R.id.fragment_container, fragment, "search_fragment");
        ft.commit();
        // The keyboard starts hidden when the window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.fragment_activity;
    }

    @Override
    protected int getWindowBgColor()
    {
        return R.color.search_list_bg;
    }

    @Override
    protected int getWindowBgColorNight()
    {
        return R.color.search_list_bg_night;
    }

    @Override
    protected boolean isSwipeDirectionRight() {
        // Swipe direction is the opposite of slideOutLeft, so it matches the exit animation chosen
        // in onBackPressed.
        return !slideOutLeft;
    }

    protected int getTitleResId()
    {
        return R.string.title_search;
    }

    protected Fragment createFragment()
    {
        return new SearchFragment();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // logNoClick runs only when the shown fragment is a SearchFragment; any other fragment
        // from createFragment skips it.
        if (current instanceof SearchFragment) {
            ((SearchFragment)current).logNoClick();
        }
        finish();
        // The exit animation follows slideOutLeft so the screen leaves the same way it is swiped.
        if (slideOutLeft) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        HotwordManager.getInstance(this).refreshIfStale();
        SplashAdActivity.checkSplashAd(this, false);
    }
}
