/*
 * Hosts a user search fragment in a single container under a title. Subclasses can change the
 * title through getTitleResId and the fragment through createSearchFragment. The fragment is
 * placed with replace and a fixed tag, which leaves one fragment in the container.
 * reverseAnimation flips both the swipe direction and the exit animation, and the soft keyboard
 * starts hidden.
 */
package com.ss.android.article.base.activity.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.ss.android.article.base.R;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.SplashAdActivity;

public class SocialUserSearchActivity extends BaseTitleActivity {

    boolean reverseAnimation = false;

    @Override
    protected void initViews() {
        super.initViews();
        rootView.setBackgroundResource(R.color.activity_bg_color);

        titleText.setText(getTitleResId());
        Fragment fragment = createSearchFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, fragment, "social_user_search_fragment");
        ft.commit();

        // 初始时隐藏键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected int getWindowBgColor() {
        return R.color.activity_bg_color;
    }

    @Override
    protected int getWindowBgColorNight() {
        return R.color.activity_bg_color_night;
    }

    @Override
    protected boolean isSwipeDirectionRight() {
        return !reverseAnimation;
    }

    protected int getTitleResId() {
        return R.string.social_user_title_search;
    }

    protected Fragment createSearchFragment() {
        return new SearchUserFragment();
    }

    @Override
    public void onBackPressed() {
        // logNoClick runs only when the hosted fragment is a SearchUserFragment. A fragment of
        // another type is closed without it.
        Fragment fg = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fg instanceof SearchUserFragment) {
            ((SearchUserFragment) fg).logNoClick();
        }
        finish();
        // With reverseAnimation set, the screen leaves to the left, matching isSwipeDirectionRight
        // returning false.
        if (reverseAnimation) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SplashAdActivity.checkSplashAd(this, false);
    }

}
