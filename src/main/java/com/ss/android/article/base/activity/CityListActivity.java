/*
 * City chooser screen. The title shows the current local city when one is known, and otherwise a
 * choose-city prompt; a CityListFragment fills fragment_frame. The city comes from the app data
 * or, failing that, from the news_local category entry's extra.
 */
package com.ss.android.article.base.activity;

import android.support.v4.app.FragmentTransaction;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.CategoryManager;
import com.ss.android.article.base.app.ListEntry;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;

public class CityListActivity extends BaseTitleActivity
{
    @Override
    protected void initViews()
    {
        super.initViews();
        CategoryManager categoryManager = CategoryManager.getInstance(this);
        String str = ArticleAppData.getAppData().getLocalCityName();
        if (StringUtils.isEmpty(str))
        {
            ListEntry cityEntry = categoryManager.getEntry("news_local");
            // The extra counts as a city only when the entry exists and its extra differs from the
            // literal compared here; otherwise no city is known.
            if ((cityEntry != null) && (!"本地".equals(cityEntry.extra)))
                str = cityEntry.extra;
            else
                str = null;
        }
        // For a city named X the title reads title_current_city followed by X.
        if (!StringUtils.isEmpty(str))
            this.titleText.setText(getString(R.string.title_current_city) + str);
        else
            this.titleText.setText(R.string.title_choose_city);
        CityListFragment cityListFragment = new CityListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_frame, cityListFragment);
        transaction.commit();
    }
    
    @Override
    protected int getLayoutResId()
    {
        return R.layout.city_list_activity;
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
        // Back always logs a cancel event, then finishes with the slide-out animation.
        EventLogger.onEvent(this, "category_nav", "local_news_setting_cancel");
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
